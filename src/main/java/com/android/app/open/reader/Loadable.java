/*
 * Declares callbacks for attaching and detaching a context and for reporting finished or ready
 * state.
 */
package com.android.app.open.reader;

import android.content.Context;

public interface Loadable
{
	public void attach(Context context);

	public void detach(Context context);

	public boolean isFinished();

	public boolean isReady();
}
