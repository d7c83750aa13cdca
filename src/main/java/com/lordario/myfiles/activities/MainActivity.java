/*
 * Shows the main screen as a two-column grid of file categories, where tapping a cell opens the
 * matching screen. It also shows an ad banner whose visibility is set by a background loop: every
 * second the loop posts a check to the main thread that combines connectivity with the last ad
 * result in adErrorCode. The toolbar menu offers sharing, rating, more apps, an About dialog and a
 * sort popup that reads and writes the sort choice through MyFilesPreference's getSorting and
 * setSorting. onCreate builds the views and starts one loop, onPause stops the loops and pauses
 * the ad, and onResume restarts both. versionName is filled in onCreate and read by the menu and
 * the dialog.
 */
package com.lordario.myfiles.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.MyFilesPreference;
import com.lordario.myfiles.Util.Util;
import com.lordario.myfiles.adapter.ViewAdapter;
import com.lordario.myfiles.pojo.ViewPojo;

public class MainActivity extends BaseActivity
{
    public RecyclerView recycler_view;
    public ViewAdapter viewAdapter;
    public Util util;
    public MyFilesPreference myFilesPreference;
    /**
     * Static and set from the package info in onCreate; onCreateOptionsMenu and customDialog read
     * it, so they show whatever the most recently created instance stored.
     */
    public static String versionName;
    /**
     * Store-scheme search URI used by the More apps item; it only resolves when an installed app
     * handles that scheme, otherwise the catch branch opens a web page.
     */
    public String apps_link = "market://search?q=pub:\"Sample Studio\"";
    public AdView mAdView;
    /**
     * Created along with the activity on the main thread, so it posts to the main looper; the
     * loops use it because views may only be changed on the UI thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Loop condition for the connectivity pollers started in onCreate and onResume; each loop
     * checks it once per pass, and onPause clears it.
     */
    public boolean isRunning = true;
    /**
     * Holds the last error code passed to onAdFailedToLoad. At 0 no failure has been recorded; any
     * positive code hides the banner. It is static, and a later successful load sets it back to 0.
     */
    public static int adErrorCode;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recycler_view = findViewById(R.id.recyclerview);
        mAdView = findViewById(R.id.adView);
        // Two columns; each entry from util.getList() fills one cell.
        recycler_view.setLayoutManager(new GridLayoutManager(this,2));

        util = new Util(this);
        myFilesPreference = new MyFilesPreference(this);

        PackageInfo pinfo = null;
        try {
            // Flags 0 asks for no extra package data; only versionName is used below.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionName = pinfo.versionName;
        // A tap is matched by comparing the item's visible text, ignoring case, with each category
        // string resource, so the labels from util.getList() must equal those resources for a tap
        // to find its screen.
        viewAdapter = new ViewAdapter(this,util.getList(),new ViewAdapter.ClickListener()
        {
            @Override
            public void onItemClickListener(ViewPojo viewPojo)
            {
                Intent intent = null;
             if(viewPojo.getText().equalsIgnoreCase(getResources().getString(R.string.app_music)))
                  intent = new Intent(MainActivity.this,MusicActivity.class);
             else if(viewPojo.getText().equalsIgnoreCase(getResources().getString(R.string.app_video)))
                 intent = new Intent(MainActivity.this,VideoActivityNew.class);
             else if(viewPojo.getText().equalsIgnoreCase(getResources().getString(R.string.app_images)))
                 intent = new Intent(MainActivity.this,Photo_Activity.class);
             else if(viewPojo.getText().equalsIgnoreCase(getResources().getString(R.string.app_list)))
                 intent = new Intent(MainActivity.this,App_Activity.class);
             else if(viewPojo.getText().equalsIgnoreCase(getResources().getString(R.string.app_pdf)))
                 intent = new Intent(MainActivity.this,Pdf_Activity.class);
             else if(viewPojo.getText().equalsIgnoreCase(getResources().getString(R.string.app_doc)))
                 intent = new Intent(MainActivity.this,Doc_Activity.class);
             else if(viewPojo.getText().equalsIgnoreCase(getResources().getString(R.string.app_zip)))
                 intent = new Intent(MainActivity.this,Zip_Activity.class);

                 startActivity(intent);
                 // Replaces the default transition with a slide; it must come right after
                 // startActivity to apply to that launch.
                 overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        recycler_view.setAdapter(viewAdapter);



        // Initializes the ads SDK with the app ID before the first banner request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads asynchronously; its outcome reaches the listener below, which records
        // it in adErrorCode.
        mAdView.loadAd(adRequest);

        // Only the two load callbacks do anything; the others are left empty.
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // A load that succeeds clears an earlier failure code.
                adErrorCode = 0;

            }

            @Override
            public void onAdFailedToLoad(int i)
            {
                // Any positive error code makes the poller hide the banner until an ad loads.
                adErrorCode = i;
            }

            @Override
            public void onAdOpened()
            {

            }

            @Override
            public void onAdClicked()
            {
            }

            @Override
            public void onAdLeftApplication()
            {
            }

            @Override
            public void onAdClosed()
            {
            }
        });


            // polls connectivity every second and shows or hides the banner
            new Thread(new Runnable()
            {
                public void run() {
                    // isRunning is read once per pass, so after onPause clears it, the loop
                    // finishes its current sleep and may post one more update before ending.
                    while (isRunning) {
                        try
                        {
                            // This one-second sleep sets the polling rate; an interrupt lands in
                            // the empty catch, and the loop just carries on.
                            Thread.sleep(1000);
                            // Hands the visibility change to the main thread, since this
                            // background thread must not touch the view.
                            mHandler.post(new Runnable()
                            {
                                public void run()
                                {
                                    // Example: online with adErrorCode 0 shows the banner; online
                                    // after a failure with code 3 hides it until onAdLoaded sets
                                    // the code back to 0.
                                    if (Util.checkInternet(MainActivity.this))
                                    {
                                        if(adErrorCode >0 )
                                            mAdView.setVisibility(View.GONE);
                                        else
                                            mAdView.setVisibility(View.VISIBLE);

                                    } else {
                                        // Offline always hides the banner, whatever adErrorCode
                                        // holds.
                                        mAdView.setVisibility(View.GONE);

                                    }

                                }

                            });
                        } catch (Exception ex) {
                        }
                    }
                }

            }).start();


    }


    /**
     * Runs each time the menu is built; every item gets its own click listener here rather than
     * going through onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem itemShare = menu.findItem(R.id.share_app);
        MenuItem itemRateUs = menu.findItem(R.id.rate_us);
        MenuItem itemMoreApps = menu.findItem(R.id.more_apps);
        MenuItem itemSort = menu.findItem(R.id.share_sort);
        MenuItem itemVersion = menu.findItem(R.id.app_version);
        // A leading space plus the static versionName, so a versionName of 1.2 gives the title "
        // Version 1.2".
        itemVersion.setTitle(" Version "+versionName);

        itemShare.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // This app's package name, appended to the store details address in the shared text.
            String app = getApplicationContext().getPackageName();
            // With no connection, the share sheet is skipped and Util's no-network dialog is shown
            // instead.
            if(Util.checkInternet(MainActivity.this)) {
                Intent txtIntent = new Intent();
                txtIntent.setAction(Intent.ACTION_SEND);
                txtIntent.putExtra(Intent.EXTRA_TEXT, "Get My Files App Developed By Sample Studio at: \n\n https://play.google.com/store/apps/details?id=" + app);
                txtIntent.setType("text/plain");
                // ACTION_SEND with text/plain lets any app that accepts plain text receive the
                // message.
                startActivity(txtIntent);
            }
            else new Util(MainActivity.this).customDialogNet();
            // Returning false leaves the click unconsumed, so the menu system goes on with its
            // normal handling.
            return false;
        }
    });

        itemRateUs.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                if(Util.checkInternet(MainActivity.this)) {
                    // Store-scheme details URI for this package; it needs an installed app that
                    // handles that scheme.
                    Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen out of the back stack, while NEW_DOCUMENT
                    // together with MULTIPLE_TASK starts it in a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Reached when nothing handles the store scheme; the same listing opens as
                        // a web page instead.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                    }
                }
                else new Util(MainActivity.this).customDialogNet();

                return false;
            }
        });

        itemMoreApps.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                if(Util.checkInternet(MainActivity.this)) {
                    // Uses the same launch pattern as Rate us, but with the developer search in
                    // apps_link.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(apps_link));
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Web fallback to the developer page when no app handles the store scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/developer?id="+"Sample Studio")));
                    }
                }
                else new Util(MainActivity.this).customDialogNet();
                return false;
            }
        });

           // Opens the About dialog built by customDialog, which shows the current versionName.
           itemVersion.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
           {
               @Override
               public boolean onMenuItemClick(MenuItem item)
               {
                   customDialog();
                   return false;
               }
           });

            // These labels are made once per menu build and captured by the listeners below, so
            // every opening of the sort popup reuses and recolors the same three strings.
            final SpannableString str_ascend = new SpannableString(getResources().getString(R.string.app_ascending));
            final SpannableString str_descen = new SpannableString(getResources().getString(R.string.app_descending));
            final SpannableString str_date = new SpannableString(getResources().getString(R.string.app_date));
           itemSort.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
           {
               @Override
               public boolean onMenuItemClick(MenuItem item)
               {
                   // Anchors the popup to the on-screen view that carries the sort item's id.
                   View menuItemView = findViewById(R.id.share_sort);
                   PopupMenu popupMenu = new PopupMenu(MainActivity.this, menuItemView);
                   popupMenu.inflate(R.menu.sort_values);
                   popupMenu.show();

                   // Items are taken by position, so sort_values must list ascending, descending
                   // and date in that order for the highlighting to match.
                   MenuItem itemAscend = popupMenu.getMenu().getItem(0);
                   MenuItem itemDescend = popupMenu.getMenu().getItem(1);
                  MenuItem itemDate = popupMenu.getMenu().getItem(2);

                   // The stored choice is drawn in the primary color and the others in black, and
                   // an empty preference counts as ascend; any value outside these four cases
                   // leaves the titles as inflated.
                   if(myFilesPreference.getSorting().isEmpty())
                   {
                       str_ascend.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),0,str_ascend.length(),0);
                       str_descen.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),0,str_descen.length(),0);
                       str_date.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),0,str_date.length(),0);
                       itemAscend.setTitle(str_ascend);
                       itemDescend.setTitle(str_descen);
                       itemDate.setTitle(str_date);
                   }
                   else if(myFilesPreference.getSorting().equalsIgnoreCase("ascend"))
                   {
                       str_ascend.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),0,str_ascend.length(),0);
                       str_descen.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),0,str_descen.length(),0);
                       str_date.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),0,str_date.length(),0);
                       itemAscend.setTitle(str_ascend);
                       itemDescend.setTitle(str_descen);
                       itemDate.setTitle(str_date);
                   }
                   else if(myFilesPreference.getSorting().equalsIgnoreCase("descend"))
                   {
                       str_ascend.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),0,str_ascend.length(),0);
                       str_descen.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),0,str_descen.length(),0);
                       str_date.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),0,str_date.length(),0);
                       itemAscend.setTitle(str_ascend);
                       itemDescend.setTitle(str_descen);
                       itemDate.setTitle(str_date);
                   }
                   else if(myFilesPreference.getSorting().equalsIgnoreCase("date"))
                   {
                       str_ascend.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),0,str_ascend.length(),0);
                       str_descen.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),0,str_descen.length(),0);
                       str_date.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),0,str_date.length(),0);
                       itemAscend.setTitle(str_ascend);
                       itemDescend.setTitle(str_descen);
                       itemDate.setTitle(str_date);
                   }

                   // A pick stores its key through setSorting and recolors only that title; the
                   // full recoloring happens on the next opening, through the branches above.
                   popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                       @Override
                       public boolean onMenuItemClick(MenuItem item) {
                           switch (item.getItemId()) {
                               case R.id.ascend:
                                   myFilesPreference.setSorting("ascend");
                                   str_ascend.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),0,str_ascend.length(),0);
                                   item.setTitle(str_ascend);
                                   return true;
                               case R.id.descend:
                                   myFilesPreference.setSorting("descend");
                                   str_descen.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),0,str_descen.length(),0);
                                   item.setTitle(str_descen);
                                   return true;
                               case R.id.date:
                                   myFilesPreference.setSorting("date");
                                   str_date.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),0,str_date.length(),0);
                                   item.setTitle(str_date);
                                   return true;
                               // Any other id stores ascend but returns false, leaving the click
                               // unconsumed.
                               default:
                                   myFilesPreference.setSorting("ascend");
                                   str_ascend.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),0,str_ascend.length(),0);
                                   item.setTitle(str_ascend);
                                   return false;
                           }
                       }
                   });
                   // Returns false, the same as the other toolbar items.
                   return false;
               }
           });

       // Hands the final result to the superclass.
       return super.onCreateOptionsMenu(menu);
    }

//custom alert
    public final void customDialog()
    {
        // The content root only supplies layout params during inflation; with attachToRoot false,
        // the view is not added to it.
        final ViewGroup viewGroup = findViewById(android.R.id.content);

        // Example: a versionName of 1.2 gives the version label, a space, 1.2, a blank line, then
        // the powered-by text.
        final String version = getResources().getString(R.string.version) +" "+versionName+"\n\n"+getResources().getString(R.string.poweredby);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_alert, viewGroup, false);

      //initialize button and textview of custom
        Button btnClose = dialogView.findViewById(R.id.buttonOk);
        TextView verNo = dialogView.findViewById(R.id.version_id);
        verNo.setText(version);
        //Now we need an AlertDialog.Builder object
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();

        // The window exists once create() has run, so its attributes can be changed before show().
        WindowManager.LayoutParams wlp = alertDialog.getWindow().getAttributes();
        // A dim of zero keeps the screen behind at full brightness; FLAG_BLUR_BEHIND is then added
        // as the backdrop effect.
        wlp.dimAmount = 0.0f;
        alertDialog.getWindow().setAttributes(wlp);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // added transition effect to alertdialogues
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent background removes the default dialog frame, so the custom layout's own
        // background and shape show instead.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();

        // Setting this after show() still works, because btnClose belongs to dialogView, which the
        // dialog already holds; the listener dismisses that same dialog.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Ends the pollers until onResume starts another.
        isRunning = false;
        // Pauses the banner while the activity is out of the foreground; onResume calls resume()
        // to match.
        mAdView.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Must be set before the new loop starts, or that loop would exit at once because onPause
        // cleared the flag.
        isRunning = true;
        if(mAdView != null) {
            // INVISIBLE hides the banner but keeps its space until the first check, about a second
            // later, sets it to VISIBLE or GONE.
            mAdView.setVisibility(View.INVISIBLE);
            mAdView.resume();
        }
        // Starts a new loop on each resume, running the same checks as the loop started in
        // onCreate.
        new Thread(new Runnable()
        {
            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        // Posts to the main thread, as in the loop started in onCreate.
                        mHandler.post(new Runnable()
                        {
                            public void run() {
                                if (Util.checkInternet(MainActivity.this)) {
                                    if(adErrorCode > 0 )
                                        mAdView.setVisibility(View.GONE);
                                    else
                                        mAdView.setVisibility(View.VISIBLE);

                                } else {
                                    mAdView.setVisibility(View.GONE);
                                }

                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            }

        }).start();
    }

}
