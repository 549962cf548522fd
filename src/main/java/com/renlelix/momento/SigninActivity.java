/*
 * Signs a user in either with a username and password or with a Facebook session, then caches the
 * resulting profile locally. onCreate wires the fields and buttons to listener objects and makes
 * sure a Facebook Session is active. onStart and onStop attach and detach the status callback,
 * while onActivityResult and onSaveInstanceState pass state to that session. signInWithFacebook
 * proceeds only once the session is open, and its user data arrives asynchronously through
 * MeRequestCallback. Both authenticate methods call ServerApi and, on result 1 or 32, run
 * cacheUserProfile, which downloads the avatar and replaces the cached user row.
 */
package com.renlelix.momento;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelix.crypto.CipherHelper;
import com.renlelix.providers.UsersProvider;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Settings;

import java.util.ArrayList;
import java.util.Date;

public class SigninActivity extends SherlockActivity {

    private UserProfile userData;
    String username, password;
    private Resources resources;
    FacebookHelper facebookHelper;
    Activity activity;
    private MainApplication application;

    ProgressDialog progressDialog;

    private ProgressDialog syncDialog;

    AlertDialog alertDialog;

    private ArrayList items = new ArrayList();

    Button signinButton;
    EditText usernameField;
    EditText passwordField;
    
    private TextView forgotPasswordLink;

    private LinearLayout facebookButton;

    /**
     * Built by the field initializer, so the same callback instance is added in onStart and
     * removed in onStop.
     */
    Session.StatusCallback statusCallback = new FacebookSessionCallback(this);

    Context context;

    private CipherHelper encryptor;

    private ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin);


        application = (MainApplication) getApplication();

        

        context = this;
        activity = this;

        userData = new UserProfile();
        resources = getResources();
        encryptor = new CipherHelper();
       

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);


        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT
                , ActionBar.LayoutParams.WRAP_CONTENT
                , Gravity.LEFT | Gravity.CENTER_VERTICAL);

        View customView = getLayoutInflater().inflate(R.layout.custom_app_title
                , null);
        actionBar.setCustomView(customView, params);



        signinButton = (Button) findViewById(R.id.signin_button);
        usernameField = (EditText) findViewById(R.id.signin_username);
        passwordField = (EditText) findViewById(R.id.signin_password);
        forgotPasswordLink = (TextView)findViewById(R.id.forgot_password_link);
        facebookButton = (LinearLayout)findViewById(R.id.signin_facebook_connect);
        progressDialog = new ProgressDialog(context);
        syncDialog = new ProgressDialog(context);

        signinButton.setOnClickListener(new SigninClickListener(this));
        forgotPasswordLink.setOnClickListener(new ForgotPasswordClickListener(this));
        facebookButton.setOnClickListener(new FacebookClickListener(this));

        // Makes the Facebook SDK include access tokens in its logged output.
        Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

        Session session = Session.getActiveSession();

        // An active session left from an earlier instance is reused; a new one is made only when
        // none exists.
        if (session == null) {
            session = new Session(this);
        }

        Session.setActiveSession(session);

        addFieldWatchers();

        passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));



        // Keeps the soft keyboard closed when the screen opens, until the user taps a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }


    final boolean validateInput(){

        boolean result = true;

        // Only the username is trimmed, so "  " counts as empty. The password is read from the
        // password member, not from passwordField, and is checked untrimmed, so a null or empty
        // value also fails.
        String usernameInput = usernameField.getText().toString().trim();

        if(usernameInput.equals("") || password == null || password.equals(""))
        {
            Toast.makeText(context, "Please make sure you fill all the fields", Toast.LENGTH_LONG).show();
            result = false;
        }

        return result;
    }


    private void addFieldWatchers(){

        usernameField.addTextChangedListener(new UsernameWatcher(this));
        passwordField.addTextChangedListener(new PasswordWatcher(this));


    }




    final void signInWithFacebook(){

        Session session = Session.getActiveSession();

        // If the session is not yet open, nothing happens and no dialog is shown.
        if(session.isOpened()){
            progressDialog.setMessage("Signing in...");
            progressDialog.show();
            Request.executeMeRequestAsync(session, new MeRequestCallback(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Session.saveSession(Session.getActiveSession(), outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only between onStart and onStop, so session changes are not delivered to a
        // stopped activity.
        Session.getActiveSession().addCallback(statusCallback);
    }

    @Override
    public void onStop() {
        super.onStop();

        Session.getActiveSession().removeCallback(statusCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result lets the active Facebook session finish a login that ran in
        // another activity.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }

    final int authenticateWithToken(String fbToken){

        int result = ServerApi.signInWithToken(fbToken,encryptor, application);

        // Results 1 and 32 both lead to caching, and the cache's 1 or 4 then replaces the server
        // code. So a 32 reaches the caller as 1 when caching works, and any other server code is
        // returned as is.
        if(result == 32 || result ==1){
            result = cacheUserProfile();
        }

        return result;
    }

    final int authenticateWithCredentials(){

        int result = ServerApi.signIn(username, password, encryptor, application);
        
         // Same rule as authenticateWithToken: 1 or 32 triggers cacheUserProfile, and other codes
         // pass through.
         if (result == 1 || result == 32) {
             result = cacheUserProfile();
         }
         
         return result;
    }
    
    /**
     * Downloads the avatar under a unique .jpg name and records that name in the user's image file
     * field. It then replaces the cached user row and returns 1 on success or 4 on failure.
     */
    private int cacheUserProfile(){

    	int result = 0;
    	//get avatar
    	String fileName = AppUtils.generateUniqueId()+".jpg";

     	// A missing image URL, a failed download or any exception leaves the user's image file
     	// unchanged and stores "" in the cached row; for example, a null URL takes the else
     	// branch.
     	try{
     		if(application.getUser().getImageUrl() != null && !application.getUser().getImageUrl().equals("")
     				&& AppUtils.downloadFile(application.getUser().getImageUrl(), fileName)){
     			application.getUser().setImageFile(fileName);
     		} else {
     			fileName = "";
     		}

     	}catch(Exception ex){
     		Log.i("ERRROR", "ERROR >>>>>>>>>>>>>>>>>>>>>." + ex.getMessage());
     		fileName = "";
     	}

     	try {

     		ContentResolver cr = getContentResolver();
     		// Deleting every row first means the table holds at most one cached user after the
     		// insert.
     		cr.delete(UsersProvider.CONTENT_URI, null, null);

     		ContentValues values = new ContentValues();

     		Date date = new Date() ;
     		// The date is stored as text in the device locale's medium format, not as a timestamp.
     		java.text.DateFormat df = DateFormat.getMediumDateFormat(this) ;
     		String dateText = df.format(date) ;

     		// A null user throws here, after the old rows have already been deleted, and the catch
     		// returns 4 with no row inserted.
     		values.put("username", application.getUser().getName());
     		values.put("email", application.getUser().getEmail());
     		values.put("password", application.getUser().getPassword());
     		values.put("name", application.getUser().getDisplayName());
     		values.put("profileImageFile", fileName);
     		values.put("date", dateText);

     		cr.insert(UsersProvider.CONTENT_URI, values);

     		result = 1;

         } catch (Exception ex) {
         	Log.e("APP ERROR>>>>", ">>>>>>>>>>>>>>>" + ex);
         	result = 4;

         }

    	return result;
    }


}
