/*
 * Robolectric tests for the dialogs the engine opens through SprtActivity's static methods:
 * permission prompts and the settings detour, text and date input, alerts and toasts. Dialog
 * status 0 means still open, 1 the positive button and 2 the negative one. Text and date answers
 * must reach the engine as recorded calls.
 */
package com.valvirio.nananajpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zaldarix.sprt.SprtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** Permissions, dialogs and toasts. */
@RunWith( RobolectricTestRunner.class )
public class DialogsTest
{
	private static AlertDialog dialog( ) { return ( AlertDialog )ShadowAlertDialog.getLatestDialog( ); }

	/**
	 * Clicks a button of the latest dialog, then calls Host.idle before the caller asserts.
	 */
	private static void click( int which )
	{
		dialog( ).getButton( which ).performClick( );
		Host.idle( );
	}

	@Test
	public void permissionNeverAskedOffersSettingsAndWaitsForThem( )
	{
		MainActivity activity = Host.launch( ).get( );
		// The short name CAMERA must match the granted android.permission.CAMERA, as the next
		// assertion shows.
		assertFalse( SprtActivity.CheckPermission( "CAMERA" ) );
		shadowOf( activity.getApplication( ) ).grantPermissions( Manifest.permission.CAMERA );
		assertTrue( SprtActivity.CheckPermission( "CAMERA" ) );

		// With no rationale due, the prompt offers the settings screen, and its message is the
		// third argument followed by the fourth: "comment " plus "open settings?".
		SprtActivity.AskPermission( "RECORD_AUDIO", "pad", "comment ", "open settings?", 1 );
		assertEquals( "comment open settings?", shadowOf( dialog( ) ).getMessage( ).toString( ) );
		click( DialogInterface.BUTTON_POSITIVE );
		ShadowActivity.IntentForResult settings = shadowOf( activity ).getNextStartedActivityForResult( );
		assertEquals( Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction( ) );
		assertEquals( Uri.fromParts( "package", activity.getPackageName( ), null ), settings.intent.getData( ) );
		// The activity waits on the settings screen until its result comes back, which clears the
		// flag.
		assertTrue( ReflectionHelpers.<Boolean>getField( activity, "OSAPPCONFIG_WAITING" ) );
		shadowOf( activity ).receiveResult( settings.intent, 0, null );
		assertFalse( ReflectionHelpers.<Boolean>getField( activity, "OSAPPCONFIG_WAITING" ) );
	}

	@Test
	public void deniedRequestWritesFlagAndToastsComment( )
	{
		MainActivity activity = Host.launch( ).get( );
		// With a rationale due, a dialog comes before the system permission request.
		shadowOf( activity.getPackageManager( ) ).setShouldShowRequestPermissionRationale( Manifest.permission.RECORD_AUDIO, true );
		SprtActivity.AskPermission( "RECORD_AUDIO", "we need the microphone", "denied", "", 1 );
		assertTrue( SprtActivity.AskingPermission( ) );
		click( DialogInterface.BUTTON_POSITIVE );
		ShadowActivity.PermissionsRequest request = shadowOf( activity ).getLastRequestedPermission( );
		assertEquals( List.of( Manifest.permission.RECORD_AUDIO ), List.of( request.requestedPermissions ) );
		activity.onRequestPermissionsResult( request.requestCode, request.requestedPermissions, new int[ ] { PackageManager.PERMISSION_DENIED } );
		Host.idle( );
		assertFalse( SprtActivity.AskingPermission( ) );
		// A denial leaves a permission.RECORD_AUDIO marker file and toasts the third argument.
		assertTrue( new File( activity.getFilesDir( ), "permission.RECORD_AUDIO" ).exists( ) );
		assertEquals( "denied", ShadowToast.getTextOfLatestToast( ) );
	}

	@Test
	public void inputDialogHandsTextOrCancelToEngine( )
	{
		Host.launch( );
		Host.engine( );
		SprtActivity.OpenInput( "name", "abc", false );
		// A second OpenInput while the first is open must not replace it: the dialog still shows
		// abc.
		SprtActivity.OpenInput( "second", "", false );
		assertEquals( 0, SprtActivity.GetDialogStatus( ) );
		EditText edit = ( EditText )shadowOf( dialog( ) ).getView( );
		assertEquals( "abc", edit.getText( ).toString( ) );
		edit.setText( "xyz" );
		click( DialogInterface.BUTTON_POSITIVE );
		// OK passes the edited text with cancel false.
		assertEquals( List.of( "onInputStr(xyz,false)" ), Host.engine( ) );
		assertEquals( 1, SprtActivity.GetDialogStatus( ) );

		SprtActivity.OpenInput( "pin", "", true );
		edit = ( EditText )shadowOf( dialog( ) ).getView( );
		// A true third argument adds the password variation to the input type.
		assertEquals( InputType.TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType( ) & InputType.TYPE_TEXT_VARIATION_PASSWORD );
		click( DialogInterface.BUTTON_NEGATIVE );
		// Cancel passes empty text with cancel true and sets status 2.
		assertEquals( List.of( "onInputStr(,true)" ), Host.engine( ) );
		assertEquals( 2, SprtActivity.GetDialogStatus( ) );
	}

	@Test
	public void alertsHaveTheirButtonsAndToastShows( )
	{
		Host.launch( );
		SprtActivity.OpenAlert( "t", "only ok", 0 );
		// Type 0 shows only the positive button.
		assertEquals( View.GONE, dialog( ).getButton( DialogInterface.BUTTON_NEGATIVE ).getVisibility( ) );
		click( DialogInterface.BUTTON_POSITIVE );
		assertEquals( 1, SprtActivity.GetDialogStatus( ) );
		// Type 1 adds a negative button, and clicking it sets status 2.
		SprtActivity.OpenAlert( "t", "ok or cancel", 1 );
		click( DialogInterface.BUTTON_NEGATIVE );
		assertEquals( 2, SprtActivity.GetDialogStatus( ) );

		SprtActivity.ToastMessage( "hello" );
		Host.idle( );
		assertEquals( "hello", ShadowToast.getTextOfLatestToast( ) );
	}

	@Test
	public void dateDialogHandsYearAndMonthOrZeros( )
	{
		Host.launch( );
		Host.engine( );
		SprtActivity.OpenDateInput( "birthday", 0, 0, 0 );
		( ( DatePicker )shadowOf( dialog( ) ).getView( ).findViewById( R.id.datePicker ) ).updateDate( 2000, 4, 10 );
		// DatePicker months count from 0, so month 4 reaches the engine as 5. The day is not
		// passed, and the result is 1.
		click( DialogInterface.BUTTON_POSITIVE );
		SprtActivity.OpenDateInput( "birthday", 0, 0, 0 );
		click( DialogInterface.BUTTON_NEGATIVE );
		// Cancelling sends zeros for year, month and result.
		assertEquals( List.of( "onInputDate(2000,5,1)", "onInputDate(0,0,0)" ), Host.engine( ) );
	}
}
