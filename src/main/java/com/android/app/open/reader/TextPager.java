/*
 * Pages through a text file memory-mapped from a cached asset copy, wrapping its lines to the
 * screen width and drawing one page at a time. load(Context, ...) must run first, because it sets
 * the mapped buffer, totalLength and the asset name that load(Canvas, ...) later matches.
 * backOffset and forwardOffset bracket the bytes of the page now held in lines. nextPage starts at
 * forwardOffset, while prevPage scans backward from backOffset and then lays the page out forward
 * again with buildLines, so both directions share one wrapping routine. Text size, spacing and
 * margins fix linesPerPage, which every layout step reads.
 */
package com.android.app.open.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.app.open.book.Property;
import com.android.app.open.book.SettingsLoader;
import com.android.app.open.book.ValueNode;
import com.android.app.open.settings.ReaderSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Vector;

public final class TextPager
{

	/**
	 * Byte offset of the first byte shown on the current page; draw computes the progress figure
	 * from it.
	 */
	private int backOffset;
	private boolean atStart;
	private File file = null;
	private MappedByteBuffer buffer = null;
	private int totalLength = 0;
	private boolean atEnd;
	/**
	 * Byte offset just past the last byte laid out on the current page, where nextPage starts.
	 */
	private int forwardOffset = 0;
	private ReaderSettings config;
	/**
	 * Chooses the newline scan in findLineAfter and findLineBefore and the decoding of rows. For
	 * UTF-8 a byte-wise search for 0x0A is exact, since that byte never appears inside a
	 * multi-byte character.
	 */
	private String charset = "UTF-8";
	private Bitmap background = null;
	private int width;
	private int height;
	private Vector lines = new Vector();
	private int textSize = 20;
	private int textColor = 0xFF000000;
	private int backgroundColor = 0xFFFF9E85;
	private Paint textPaint;
	private float textWidth;
	private float textHeight;
	private int marginX = 15;
	private int marginY = 20;
	private int lineSpacing = 14;
	/**
	 * Rows that fit in textHeight, each row taking textSize plus lineSpacing pixels; with the
	 * defaults, an 800-pixel-high view gives 760 / 34 = 22.
	 */
	private int linesPerPage;

	/**
	 * Stored for callers to fetch with getListener; no method in this class calls it.
	 */
	private Loadable listener;

	private boolean showProgress = true;

	private Property bookInfo;

	private Paint infoPaint;

	private Context context;

	private ValueNode chapterInfo;

	/**
	 * data.xml, read once on the first canvas load and kept for the page turns after it.
	 */
	private SettingsLoader settings;

	public TextPager(Context ctx, int wid, int hgt)
	{
		context = ctx;
		width = wid;
		height = hgt;
		// The text area excludes a margin on each side, so a 480 by 800 view leaves 450 by 760.
		textWidth = width - marginX * 2;
		textHeight = height - marginY * 2;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.LEFT);
		setTextSize(textSize);
		setTextColor(textColor);
		infoPaint.setTextAlign(Paint.Align.LEFT);
		infoPaint.setColor(textColor);
	}

	/**
	 * Scans forward from currentOffset to just past the next newline, or to the end of the buffer,
	 * and returns the bytes from forwardOffset up to there, newline included. Callers pass
	 * forwardOffset, so the result is exactly one source line. UTF-16 steps two bytes at a time
	 * and stops short of a trailing odd byte.
	 */
	private byte[] findLineAfter(int currentOffset)
	{
		if (charset.equals("UTF-16LE"))
		{
			while (currentOffset < totalLength - 1)
			{
				byte b0 = buffer.get(currentOffset++);
				byte b1 = buffer.get(currentOffset++);
				if (b0 == '\n' && b1 == 0)
					break;
			}
		}
		else if (charset.equals("UTF-16BE"))
		{
			while (currentOffset < totalLength - 1)
			{
				byte b0 = buffer.get(currentOffset++);
				byte b1 = buffer.get(currentOffset++);
				if (b0 == 0 && b1 == '\n')
					break;
			}
		}
		else
		{
			while (currentOffset < totalLength)
			{
				byte b0 = buffer.get(currentOffset++);
				if (b0 == '\n')
					break;
			}
		}
		int len = currentOffset - forwardOffset;
		byte[] buf = new byte[len];
		for (int i = 0; i < len; i++)
		{
			buf[i] = buffer.get(forwardOffset + i);
		}
		return buf;
	}

	/**
	 * Returns the source line that ends at backOffset, newline included. The scan starts one
	 * character before currentOffset and skips the newline at backOffset minus one, which ends
	 * that same line. For bytes "ab\ncd\n" with backOffset 6, it passes index 5, stops at the
	 * newline at index 2 and returns the three bytes "cd\n". With no earlier newline it returns
	 * everything from offset 0.
	 */
	private byte[] findLineBefore(int currentOffset)
	{
		if (charset.equals("UTF-16LE"))
		{
			currentOffset -= 2;
			while (currentOffset > 0)
			{
				byte b0 = buffer.get(currentOffset);
				byte b1 = buffer.get(currentOffset + 1);
				if (b0 == '\n' && b1 == 0 && currentOffset != backOffset - 2)
				{
					currentOffset += 2;
					break;
				}
				currentOffset -= 2;
			}
		}
		else if (charset.equals("UTF-16BE"))
		{
			currentOffset -= 2;
			while (currentOffset > 0)
			{
				byte b0 = buffer.get(currentOffset);
				byte b1 = buffer.get(currentOffset + 1);
				if (b0 == 0 && b1 == '\n' && currentOffset != backOffset - 2)
				{
					currentOffset += 2;
					break;
				}
				currentOffset -= 2;
			}
		}
		else
		{
			currentOffset -= 1;
			while (currentOffset > 0)
			{
				byte b0 = buffer.get(currentOffset);

				if (b0 == '\n' && currentOffset != backOffset - 1)
				{
					currentOffset++;
					break;
				}
				currentOffset--;
			}
		}
		// A two-byte step from offset 1 can reach -1; clamping makes the copy start at the
		// buffer's first byte.
		if (currentOffset < 0)
		{
			currentOffset = 0;
		}
		int len = backOffset - currentOffset;
		byte[] buf = new byte[len];
		for (int i = 0; i < len; i++)
		{
			buf[i] = buffer.get(currentOffset + i);
		}
		return buf;
	}

	private void computeLinesPerPage()
	{
		linesPerPage = (int) (textHeight / (textSize + lineSpacing));
	}

	/**
	 * Fills up to linesPerPage rows from forwardOffset by reading whole source lines, dropping
	 * their line break and wrapping them to textWidth with breakText. An empty source line still
	 * takes one row. forwardOffset advances past every byte consumed.
	 */
	private Vector buildLines()
	{
		String strLine = "";
		Vector rows = new Vector();
		while (rows.size() < linesPerPage && forwardOffset < totalLength)
		{
			byte[] lineBytes = findLineAfter(forwardOffset);
			forwardOffset += lineBytes.length;
			try
			{
				strLine = new String(lineBytes, charset);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			String newLine = "";
			if (strLine.indexOf("\r\n") != -1)
			{
				newLine = "\r\n";
				strLine = strLine.replaceAll("\r\n", "");
			}
			else if (strLine.indexOf("\n") != -1)
			{
				newLine = "\n";
				strLine = strLine.replaceAll("\n", "");
			}
			if (strLine.length() == 0)
			{
				rows.add(strLine);
			}
			while (strLine.length() > 0)
			{
				int nSize = textPaint.breakText(strLine, true, textWidth, null);
				rows.add(strLine.substring(0, nSize));
				strLine = strLine.substring(nSize);
				if (rows.size() >= linesPerPage)
				{
					break;
				}
			}
			// When the page fills mid-paragraph, forwardOffset moves back by the encoded length of
			// the unshown rest plus its line break, so the next page resumes there. For a 30-byte
			// ASCII line plus "\n" where only 20 characters fit, 31 bytes are consumed and 11
			// given back, leaving forwardOffset at that line's 21st byte.
			if (strLine.length() != 0)
			{
				try
				{
					forwardOffset -= (strLine + newLine).getBytes(charset).length;
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		return rows;
	}

	public final ReaderSettings getConfig()
	{
		return config;
	}

	public final void setTextColor(int color)
	{
		textColor = color;
		textPaint.setColor(textColor);
		if (infoPaint != null)
			infoPaint.setColor(textColor);
	}

	/**
	 * Caches the asset to a file, then maps it read-only and resets both offsets to the start and
	 * clears the rows. If the file cannot be opened, buffer stays null.
	 */
	public final void load(Context ctx, String fileName, String cacheDir) throws IOException
	{
		// The asset path is kept because load(Canvas, ...) matches section names against it.
		file = new File(fileName);
		InputStream is = ctx.getResources().getAssets().open(fileName);

		StreamCacheFile cacheFile = new StreamCacheFile(is, fileName, cacheDir);

		long len = cacheFile.getBytesWritten();
		totalLength = (int) len;
		backOffset = 0;
		forwardOffset = 0;
		buffer = null;
		lines.clear();
		RandomAccessFile result = cacheFile.openReader();
		if (result != null)
		{
			FileChannel fc = result.getChannel();
			buffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, len);
			// The mapping stays valid after the file is closed.
			result.close();
		}

	}

	public final void setBackground(Bitmap bp)
	{
		background = bp;
	}

	/**
	 * Lays out the first page on demand, then paints the background colour or bitmap, the rows,
	 * and a footer with book and chapter names and progress. Nothing is drawn when no rows remain.
	 * The footer reads bookInfo and chapterInfo, so both must be set first, as drawWithInfo does.
	 */
	public final void draw(Canvas canvas)
	{
		if (lines.size() == 0)
			lines = buildLines();

		if (lines.size() != 0)
		{
			if(background == null)
				canvas.drawColor(backgroundColor);
			else
				canvas.drawBitmap(background, 0, 0, null);
			int y = marginY;
			for (Object line : lines)
			{
				String strLine = (String) line;
				// Baselines step down by textSize plus lineSpacing, so the first row sits at 54
				// with the defaults (20 + 20 + 14).
				y += textSize + lineSpacing;
				canvas.drawText(strLine, marginX, y, textPaint);
			}
			// Progress is the page start divided by the file length: backOffset 5000 of 20000
			// bytes shows "25.0%".
			float progress = (float) (backOffset * 1.0 / totalLength);
			DecimalFormat df = new DecimalFormat("#0.0");
			String strProgress = df.format(progress * 100) + "%";
			// The percentage starts a fixed distance from the right edge, measured from the sample
			// "99.9%" with the text paint.
			int xIndent = (int) textPaint.measureText("99.9%") + 1;
			String bookName = bookInfo.getValue() + ">" + chapterInfo.getValue();
			// A combined name longer than 22 characters falls back to the chapter value alone,
			// which is itself cut to 22 characters plus "..".
			if (bookName.length() > 22)
			{
				bookName = chapterInfo.getValue();
				if (bookName.length() > 22)
					bookName = bookName.substring(0, 22) + "..";
			}
			canvas.drawText(bookName, 3, height - 5, infoPaint);
			if (showProgress)
				canvas.drawText(strProgress, width - xIndent, height - 5, infoPaint);
		}
	}

	public final void drawWithInfo(Canvas canvas, Property info, ValueNode cval)
	{
		bookInfo = info;
		chapterInfo = cval;
		// With progress hidden, the page is drawn without its percentage.
		draw(canvas);
	}

	/**
	 * Draws the current page with its info line: the chapter that the names find, and among its
	 * sections the one whose name is the loaded file.
	 */
	public final void load(Canvas canvas, String homeName, String zhangName)
	{
		if (settings == null)
		{
			settings = new SettingsLoader();
			settings.loadSettings(context);
		}
		Property chapter = settings.findProperty(homeName, zhangName);
		ValueNode section = null;
		// Every child is checked, so when several match, the last one is used; when none matches,
		// section stays null.
		for (Iterator iterator = chapter.getChildren().iterator(); iterator.hasNext();)
		{
			ValueNode node = (ValueNode) iterator.next();
			if (node.getName().equals(file.getPath()))
			{
				section = node;
			}
		}
		drawWithInfo(canvas, chapter, section);
	}

	public final void setConfig(ReaderSettings conf)
	{
		config = conf;

		textColor = conf.getTextColor();
		textSize = conf.getTextSize();

		// Spacing follows the size: a size of 20 gives 17 pixels, so a 760-pixel text area holds
		// 760 / 37 = 20 rows. The rows already on screen are not rebuilt here.
		lineSpacing = (int) (textSize * 0.85f);
		computeLinesPerPage();

		setTextSize(textSize);
		setTextColor(textColor);

	}

	public final void setListener(Loadable listen)
	{
		listener = listen;
	}

	public final int getTextSize()
	{
		return textSize;
	}

	/**
	 * The footer size is 60% of the text size but never below 14: 30 gives 18, while 20 gives 12
	 * and is raised to 14. lineSpacing is left unchanged, and rows on screen are rewrapped only by
	 * resize.
	 */
	public final void setTextSize(int size)
	{
		textSize = size;
		int infoSize = (int) (textSize * 0.6f);
		if (infoSize < 14)
			infoSize = 14;
		infoPaint.setTextSize(infoSize);
		textPaint.setTextSize(textSize);
		computeLinesPerPage();
	}

	/**
	 * Collects whole source lines backward from backOffset, wrapping each and prepending its rows,
	 * until at least linesPerPage rows exist or the file start is reached. Surplus rows are then
	 * dropped from the top, and backOffset advances by their byte length. With linesPerPage 20 and
	 * an earlier paragraph wrapping to 25 rows, the top five are dropped. At offset 0 it only sets
	 * atStart.
	 */
	public final void prevPage()
	{
		if (backOffset > 0)
		{
			atStart = false;
			lines.clear();
			if (backOffset < 0)
			{
				backOffset = 0;
			}
			Vector rows = new Vector();
			{
				String str = "";
				while (rows.size() < linesPerPage && backOffset > 0)
				{
					Vector sublines = new Vector();
					byte[] lineBytes = findLineBefore(backOffset);
					backOffset -= lineBytes.length;
					try
					{
						str = new String(lineBytes, charset);
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					str = str.replaceAll("\r\n", "").replaceAll("\n", "");
					if (str.length() == 0)
					{
						sublines.add(str);
					}
					while (str.length() > 0)
					{
						int nSize = textPaint.breakText(str, true, textWidth, null);
						sublines.add(str.substring(0, nSize));
						str = str.substring(nSize);
					}
					rows.addAll(0, sublines);
				}
				// extra lines
				while (rows.size() > linesPerPage)
				{
					try
					{
						backOffset += ((String) rows.get(0)).getBytes(charset).length;
						rows.remove(0);
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
				}
			}
			// The page is then laid out forward from its new start, so its rows match what
			// nextPage would produce from the same offset.
			forwardOffset = backOffset;
			lines = buildLines();

		}
		else
		{
			backOffset = 0;
			atStart = true;
		}
	}

	/**
	 * Rewraps only the rows on screen at the new size; the byte offsets stay unchanged unless the
	 * rows no longer fit on the page.
	 */
	public final void resize(int newSize)
	{
		setTextSize(newSize);
		linesPerPage = (int) (textHeight / (textSize + lineSpacing));
		Vector myLines = new Vector();
		if (lines != null && lines.size() != 0)
		{
			StringBuffer strBuffer = new StringBuffer();
			for (Iterator iterator = lines.iterator(); iterator.hasNext();)
			{
				String sline = (String) iterator.next();
				strBuffer.append(sline);
			}

			// The rows are joined without separators and wrapped again at the new width.
			String str = strBuffer.toString();
			while (str.length() > 0)
			{
				int nSize = textPaint.breakText(str, true, textWidth, null);
				myLines.add(str.substring(0, nSize));
				str = str.substring(nSize);
				if (myLines.size() >= linesPerPage)
				{
					break;
				}
			}
			// Rows that no longer fit are not dropped: the page is laid out again from its start,
			// so forwardOffset ends where its last row does.
			if (str.length() > 0)
			{
				forwardOffset = backOffset;
				myLines = buildLines();
			}
		}
		lines = myLines;
	}

	/**
	 * At the end of the file the current page stays and only atEnd is set, so atEnd turns true on
	 * the turn after the last page is shown. Otherwise the new page starts where the old one
	 * stopped.
	 */
	public final void nextPage()
	{
		if (forwardOffset >= totalLength)
		{
			atEnd = true;
		}
		else
		{
			atEnd = false;
			lines.clear();
			backOffset = forwardOffset;
			lines = buildLines();
		}
	}

	public final Loadable getListener()
	{
		return listener;
	}

	public final boolean isAtStart()
	{
		return atStart;
	}

	public final boolean isAtEnd()
	{
		return atEnd;
	}

	/**
	 * The flag is read in draw, and nothing in this class sets it back to true.
	 */
	public final void hideProgress()
	{
		showProgress = false;
	}

	public final boolean isShowProgress()
	{
		return showProgress;
	}

}
