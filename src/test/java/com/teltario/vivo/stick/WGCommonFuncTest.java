/*
 * Tests WGCommonFunc's file helpers: sorting local files and cloud entries into FILETYPE_ groups,
 * opening a file with a view intent whose type follows its group, and the unique ID. A local
 * file's group follows the end of its name, even in upper case, but a directory counts as a folder
 * even when its name has a video ending. A cloud entry's group needs the word "file", and "folder"
 * takes priority over both.
 */
package com.teltario.vivo.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.teltario.wifi.go.main.WGCommonFunc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WGCommonFuncTest
{
	private final WGCommonFunc m_Func = WGCommonFunc.getInstance();

	@Test
	public void FileTypesFollowNameEnd() throws Exception
	{
		// createTempFile gives a unique name ending in mp4. Deleting that file and making a
		// directory with the same name shows that being a folder beats the name's ending.
		File m_Dir = File.createTempFile("dir", "mp4");
		m_Dir.delete();
		m_Dir.mkdir();
		assertEquals(WGCommonFunc.FILETYPE_FOLDER, m_Func.GetFileType(m_Dir));
		m_Dir.delete();
		assertEquals(WGCommonFunc.FILETYPE_VIDEO, m_Func.GetFileType(new File("clip.MP4")));
		assertEquals(WGCommonFunc.FILETYPE_AUDIO, m_Func.GetFileType(new File("song.wav")));
		assertEquals(WGCommonFunc.FILETYPE_IMAGE, m_Func.GetFileType(new File("pic.png")));
		assertEquals(WGCommonFunc.FILETYPE_TEXT, m_Func.GetFileType(new File("page.html")));
		assertEquals(WGCommonFunc.FILETYPE_APK, m_Func.GetFileType(new File("app.apk")));
		assertEquals(WGCommonFunc.FILETYPE_OTHERS, m_Func.GetFileType(new File("doc.pdf")));
	}

	@Test
	public void CloudTypesNeedFileAndFolderWins()
	{
		assertEquals(WGCommonFunc.FILETYPE_FOLDER, m_Func.GetCloudFileType("Folder file mp4"));
		assertEquals(WGCommonFunc.FILETYPE_VIDEO, m_Func.GetCloudFileType("File AVI"));
		assertEquals(WGCommonFunc.FILETYPE_AUDIO, m_Func.GetCloudFileType("file wma"));
		assertEquals(WGCommonFunc.FILETYPE_IMAGE, m_Func.GetCloudFileType("file tif"));
		assertEquals(WGCommonFunc.FILETYPE_TEXT, m_Func.GetCloudFileType("file txt"));
		assertEquals(WGCommonFunc.FILETYPE_APK, m_Func.GetCloudFileType("file apk"));
		assertEquals(WGCommonFunc.FILETYPE_OTHERS, m_Func.GetCloudFileType("file pdf"));
		// Without "file" in the entry, even mp4 gives FILETYPE_OTHERS.
		assertEquals(WGCommonFunc.FILETYPE_OTHERS, m_Func.GetCloudFileType("mp4"));
	}

	@Test
	public void OpenFileViewsItWithTheTypesMime() throws Exception
	{
		MainActivity m_Main = TestSupport.StartApp();
		File m_Clip = new File("/sdcard/clip.mp4");
		// Only the started intent is checked, so the file does not need to exist.
		m_Func.OpenFileByType(m_Main, m_Clip);
		Intent m_View = shadowOf(m_Main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, m_View.getAction());
		assertEquals("video/*", m_View.getType());
		assertEquals(Uri.fromFile(m_Clip), m_View.getData());

		m_Func.OpenFileByType(m_Main, new File("/sdcard/app.apk"));
		assertEquals("application/vnd.android.package-archive", shadowOf(m_Main).getNextStartedActivity().getType());
		m_Func.OpenFileByType(m_Main, new File("/sdcard/doc.pdf"));
		assertEquals("application/*", shadowOf(m_Main).getNextStartedActivity().getType());
	}

	@Test
	public void UniqueIDIsStableUpperCaseHex() throws Exception
	{
		MainActivity m_Main = TestSupport.StartApp();
		String strID = m_Func.GenerateUniqueID(m_Main);
		assertTrue(strID, strID.matches("[0-9A-F]{32}"));
		// A second call gives the same ID.
		assertEquals(strID, m_Func.GenerateUniqueID(m_Main));
	}
}
