/*
 * Backup agent base that registers the uuid.bak file and the default preferences, then lets the
 * subclass add more helpers through EntryBackupFiles.
 */
package com.zaldarix.sprt;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/*
	バックアップ
		uuid.bak と既定のプリファレンスを登録し、EntryBackupFiles でアプリ固有のものを追加する
*/
public abstract class SprtBackup extends BackupAgentHelper
{
	@Override
	public void					onCreate					( )
	{
		addHelper( "uuid", new FileBackupHelper( this, "uuid.bak" ) );
		// This is the file name that getDefaultSharedPreferences uses.
		addHelper( "prefs", new SharedPreferencesBackupHelper( this, getPackageName( ) + "_preferences" ) );
		EntryBackupFiles( );
	}
	
	protected abstract void		EntryBackupFiles			( );
}
