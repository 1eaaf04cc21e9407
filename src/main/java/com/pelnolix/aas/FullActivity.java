/*
 * Shows one category's apps in a three-column grid: the category id and display name arrive as the
 * ID and NAME intent extras, the name becomes the upper-cased toolbar title, and the id is sent to
 * the server by Updates, whose callback builds an AppsAdapter on the grid. onCreate first checks
 * connectivity; offline, it swaps the loading dialog for a no-internet dialog and never sets a
 * layout. Online, it adds the view returned by adClass.layout_strip to the AdBanner container and
 * picks which AdClass ad methods to call from a counter kept in default shared preferences.
 */
package com.pelnolix.aas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnolix.aas.adapters.AppsAdapter;
import com.pelnolix.aas.ads.AdClass;
import com.pelnolix.aas.listener.RecyclerClickListener;
import com.pelnolix.aas.listener.RecyclerTouchListener;
import com.pelnolix.aas.model.Apps;
import com.pelnolix.aas.model.FullAppResponse;
import com.pelnolix.aas.rest.ApiClient;
import com.pelnolix.aas.rest.ApiInterface;
import com.pelnolix.aas.rest.AppStatus;
import com.pelnolix.aas.rest.LoadDialog;
import com.pelnolix.aas.rest.LoadDialogNoInternet;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullActivity extends AppCompatActivity{

    Context context;
    RecyclerView recyclerView;
    AppsAdapter appsAdapter;
    String id, name;
    AdClass adClass = new AdClass();
    TextView category_nameTX;
    LoadDialogNoInternet loadDialogNoInternet = new LoadDialogNoInternet();
    LoadDialog loadDialog = new LoadDialog();
    int adcount;
    LinearLayout layout, strip1;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 1, so the first visit after install takes the first branch.
        adcount = sharedPreferences.getInt("adcount", 1);
        loadDialog.LoadDialog(this);
        if (AppStatus.getInstance(this).isOnline()) {
            setContentView(R.layout.action_app_bar_layout);
            layout = (LinearLayout) findViewById(R.id.AdBanner);
            strip1 =  adClass.layout_strip(this);
            layout.addView(strip1);
            // Rotate between the two ad unit sets on each visit
            if (adcount == 1)
            {
                // Each branch stores the next counter value before showing ads, giving the cycle
                // 1→2→3→1. Traced: a stored 1 calls the unsuffixed methods and saves 2, while a
                // stored 2 or 3 calls the methods ending in 1 and saves 3 or 1. Any other stored
                // value falls to the else branch, which resets to 1 and behaves like the first
                // case; commit writes synchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("adcount", 2);
                editor.commit();
                adClass.AdMobInterstitial(this);
                adClass.AdMobBanner(this);
            }
            else if (adcount == 2)
            {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("adcount", 3);
                editor.commit();
                adClass.AdMobInterstitial1(this);
                adClass.AdMobBanner1(this);
            } else if (adcount == 3) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("adcount", 1);
                editor.commit();
                adClass.AdMobInterstitial1(this);
                adClass.AdMobBanner1(this);
            }else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("adcount", 1);
                editor.commit();
                adClass.AdMobInterstitial(this);
                adClass.AdMobBanner(this);
            }
            Intent i = getIntent();
            // Both extras are required: getStringExtra returns null when an extra is absent, name
            // is dereferenced at once by toUpperCase, and id goes unchecked into the request.
            id = i.getStringExtra("ID");
            name = i.getStringExtra("NAME");
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("" + name.toUpperCase() );

            toolbar.setNavigationIcon(R.drawable.ic_action_back);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            recyclerView = (RecyclerView) findViewById(R.id.recycleView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setClickable(true);
            recyclerView.setFocusable(true);
            recyclerView.setLongClickable(true);
            final GridLayoutManager gridLayoutManagerVertical = new GridLayoutManager(this,3, GridLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(gridLayoutManagerVertical);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerClickListener() {
                @Override
                public void onClick(View view, int position) {


                }


            }));
            // Called last because its callback sets the adapter on recyclerView, which must
            // already be found and given its layout manager.
            Updates();
        }
        else {
            loadDialog.DismissDialog();
            loadDialogNoInternet.LoadDialog(this,"Internet Connection","Please Connect to internet!!!");
        }
    }

    /**
     * Sends an asynchronous request for the apps of category id. The loading dialog shown in
     * onCreate is closed on every outcome, either in onResponse or in onFailure, and on a failure
     * the grid just stays empty.
     */
    void Updates(){
        ApiInterface apiService =
                ApiClient.createService(ApiInterface.class);
        Call<FullAppResponse> call = apiService.GetApps(id);
        call.enqueue(new Callback<FullAppResponse>() {
            @Override
            public void onResponse(Call<FullAppResponse> call, Response<FullAppResponse> response) {
                int statusCode = response.code();
                // Dismissed before the body check so an error response also clears the dialog.
                loadDialog.DismissDialog();
                // error responses carry no body
                if (response.body() == null) {
                    return;
                }
                List<Apps> apps = response.body().getApps();
                // A new adapter replaces any earlier one rather than updating it.
                appsAdapter = new AppsAdapter(context,apps);
                recyclerView.setAdapter(appsAdapter);
            }

            @Override
            public void onFailure(Call<FullAppResponse> call, Throwable t) {
                loadDialog.DismissDialog();
                Log.e("TAG", t.toString());
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        // Must follow finish() immediately for the exit to use these animations instead of the
        // default ones.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


}
