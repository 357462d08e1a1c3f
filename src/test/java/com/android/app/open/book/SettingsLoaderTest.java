/*
 * Checks SettingsLoader against the bundled data: three homes, name lookups that ignore case, null
 * for an unknown home or chapter, and the prev and next links among chapters and among sections.
 */
package com.android.app.open.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsLoaderTest {

	@Test
	public void findsChaptersByNameInAnyCaseAndLinksTheTree() {
		final SettingsLoader loader = new SettingsLoader();
		assertEquals(3, loader.loadSettings(RuntimeEnvironment.getApplication()).size());
		final Property river = loader.findProperty("ANIMALS", "River");
		assertEquals("小河边", river.getValue());
		assertNull(loader.findProperty("animals", "sky"));
		assertNull(loader.findProperty("nobody", "forest"));
		final Property forest = loader.findProperty("animals", "forest");
		// Within animals, forest comes before river: forest.next is river and river.prev is
		// forest.
		assertSame(river, forest.next);
		assertSame(forest, river.prev);
		final ValueNode rabbit = forest.firstChild();
		assertEquals("stories/animals/rabbit.txt", rabbit.getName());
		assertEquals("小熊过生日", rabbit.getNext().getValue());
		// The search home exists but has no chapters.
		assertTrue(loader.findSetting("search").getChildren().isEmpty());
	}
}
