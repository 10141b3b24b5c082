/*
 * Overrides the backup entry step, which reads the app's internal files directory path.
 */
package com.valvirio.nananajpn;

import com.zaldarix.sprt.SprtBackup;

// バックアップ
public class MainBackup extends SprtBackup {
	@Override
	protected void EntryBackupFiles(){
		String savPath = getFilesDir().getPath();
	}
}
