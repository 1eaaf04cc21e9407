/*
 * Runs the main screen: a two-column grid of all apps, a second two-column grid of categories, and
 * a search field that swaps the app grid's adapter as the user types. onCreate starts the category
 * and all-apps requests, asks for storage permissions when write access is missing, then binds
 * views in init; the Retrofit callbacks touch views that init assigns, so they rely on arriving
 * after onCreate has finished. The app grid is shared: UIAdapter puts the full list on it and
 * SearchUrl a result list, and whichever accepted response comes last is what shows. Search mode
 * is kept as the int key_name in default shared preferences, set to 1 when the field opens and 0
 * by cancelButton, and onKeyDown reads it to choose between closing search and confirming exit.
 */
package com.pelnolix.aas;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.pelnolix.aas.adapters.CategoryRandAdapter;
import com.pelnolix.aas.adapters.FullAppsAdapter;
import com.pelnolix.aas.adapters.SearchAdapter;
import com.pelnolix.aas.ads.AdClass;
import com.pelnolix.aas.listener.RecyclerClickListener;
import com.pelnolix.aas.listener.RecyclerTouchListener;
import com.pelnolix.aas.model.AllApps;
import com.pelnolix.aas.model.AllAppsResponse;
import com.pelnolix.aas.model.Category;
import com.pelnolix.aas.model.CategoryResponse;
import com.pelnolix.aas.model.Search;
import com.pelnolix.aas.model.SearchResponse;
import com.pelnolix.aas.rest.ApiClient;
import com.pelnolix.aas.rest.ApiInterface;
import com.pelnolix.aas.rest.AppStatus;
import com.pelnolix.aas.rest.LoadDialog;
import com.pelnolix.aas.rest.LoadDialogNoInternet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    TextView appname_text;
    String urls, apps;

    Button search, menu_button, cancel;

    /**
     * Tags both permission requests so onRequestPermissionsResult can match their answers.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    List<AllApps> app;

    AutoCompleteTextView autoCompleteTextView;

    /**
     * Parallel lists filled by UIAdapter: index i of each holds the name and url of the same app,
     * and applist feeds the search field's suggestions.
     */
    ArrayList<String> applist = new ArrayList<String>();
    ArrayList<String> applisturl = new ArrayList<String>();

    RecyclerView recyclerView, recyclerView_category;
    FullAppsAdapter appsAdapter1;
    CategoryRandAdapter categoryAdapter;

    FloatingActionButton floatingActionButton;
    SharedPreferences preferences;

    int val = 1;
LoadDialogNoInternet loadDialogNoInternet = new LoadDialogNoInternet();
    LoadDialog loadDialog = new LoadDialog();
    Bitmap b1;

    /**
     * Holds the write-permission check made by checkPermission; onCreate reads this field rather
     * than the method's return value.
     */
    int result =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        // Shown before the connectivity check. The offline branch dismisses it at once; otherwise
        // UIAdapter's callback or an accepted search result closes it, while CategoryUI never
        // touches it.
        loadDialog.LoadDialog(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (AppStatus.getInstance(this).isOnline()) {

            CategoryUI(this);
            UIAdapter();
        }else {
            loadDialog.DismissDialog();
            loadDialogNoInternet.LoadDialog(this,"Internet Connection","Please Connect to internet!!!");
        }

        // Only the write permission decides whether to ask, but the request below asks for write
        // and read together.
        checkPermission();

        if (result != PackageManager.PERMISSION_GRANTED ){
            requestPermission();
        }



        init();

    }


    /**
     * Stores the write-storage check in result as a side effect and returns whether it equals
     * PERMISSION_GRANTED.
     */
    private boolean checkPermission() {
        result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        Log.d("APPLOG",result+"");
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults follows the order of the requested array, so index 0 is write and
                // index 1 is read. An empty array means the request was interrupted, and nothing
                // is done.
                if (grantResults.length > 0) {

                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // When both are granted there is nothing more to do.
                    if (writeAccepted && readAccepted) {}
                    else {


                        // shouldShowRequestPermissionRationale exists only from API 23 and is true
                        // when the user has denied before without blocking further prompts. Only
                        // then is the explanation shown, and its OK button repeats the same
                        // two-permission request, so the answer comes back to this method. When it
                        // is false nothing is shown and the app carries on without the
                        // permissions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });

                            }

                        }
                    }
                }


                break;
        }
    }

    /**
     * A null listener on Cancel leaves that button just dismissing the dialog without further
     * action.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

          /**
           * Binds every view and listener; it must run after setContentView, and the search-mode
           * handlers rely on the fields it assigns here.
           */
          private void init() {

              autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.inputSearch);
              recyclerView = (RecyclerView) findViewById(R.id.recycleView);
              recyclerView.setHasFixedSize(true);
              recyclerView.setClickable(true);
              recyclerView.setFocusable(true);
              recyclerView.setLongClickable(true);
              // Both grids use two columns and scroll vertically.
              final GridLayoutManager gridLayoutManagerVertical = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
              recyclerView.setLayoutManager(gridLayoutManagerVertical);
              recyclerView.setItemAnimator(new DefaultItemAnimator());

              recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerClickListener() {
                  @Override
                  public void onClick(View view, int position) {


                  }


              }));


              recyclerView_category = (RecyclerView) findViewById(R.id.recycleView_grid);
              recyclerView_category.setHasFixedSize(true);
              recyclerView_category.setClickable(true);
              recyclerView_category.setFocusable(true);
              recyclerView_category.setLongClickable(true);
              final GridLayoutManager gridLayoutManagerVertical1 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
              recyclerView_category.setLayoutManager(gridLayoutManagerVertical1);
              recyclerView_category.setItemAnimator(new DefaultItemAnimator());


              recyclerView_category.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerClickListener() {
                  @Override
                  public void onClick(View view, int position) {


                  }


              }));


              search = (Button) findViewById(R.id.search);
              cancel = (Button) findViewById(R.id.cancel);
              menu_button = (Button) findViewById(R.id.menu);
              appname_text = (TextView) findViewById(R.id.App);
              autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.inputSearch);

              // "key_name" == 1 marks that the search field is open
              appname_text.setOnClickListener(new View.OnClickListener() {

                         @Override
                         public void onClick(View view) {
                             // commit writes synchronously, so the flag is in place before any
                             // back press reaches onKeyDown.
                             SharedPreferences.Editor editor = preferences.edit();
                             editor.putInt("key_name", 1);
                             editor.commit();

                             // Clearing the text passes through the TextWatcher below, whose
                             // empty-text branch reloads the full list.
                             autoCompleteTextView.setText("");
                             appname_text.setVisibility(View.GONE);
                             autoCompleteTextView.setVisibility(View.VISIBLE);
                             search.setVisibility(View.GONE);
                             cancel.setVisibility(View.VISIBLE);
                             recyclerView_category.setVisibility(View.GONE);

                         }

                     }

              );

              // Does the same as tapping the title, so either control opens search mode.
              search.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    SharedPreferences.Editor editor = preferences.edit();
                                                    editor.putInt("key_name", 1);
                                                    editor.commit();

                                                    autoCompleteTextView.setText("");
                                                    appname_text.setVisibility(View.GONE);
                                                    autoCompleteTextView.setVisibility(View.VISIBLE);
                                                    search.setVisibility(View.GONE);
                                                    cancel.setVisibility(View.VISIBLE);
                                                    recyclerView_category.setVisibility(View.GONE);

                                                }

                                            }

              );

              cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    // Leaves search mode; the same method runs when back
                                                    // is pressed while the field is open.
                                                    cancelButton(MainActivity.this);

                                                }

                                            }

              );


              autoCompleteTextView.addTextChangedListener(new TextWatcher() {
                  @Override
                  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                  }

                  @Override
                  public void onTextChanged(CharSequence cs, int start, int before, int count) {
                      // Every change fires its own request: typing "ab" sends one search for "a"
                      // and one for "ab". Deleting to empty instead reloads the whole app list, so
                      // clearing the field restores the full grid.
                      String appname = cs.toString();
                      if (appname.length() != 0) {
                          Log.d("APPLOG", "" + appname);
                          SearchUrl(MainActivity.this, appname);
                      } else {
                          UIAdapter();
                      }
                  }

                  @Override
                  public void afterTextChanged(Editable editable) {

                  }
              });


              // The four footer views each hand the activity to a static AdClass method.
              findViewById(R.id.t1_rate).setOnClickListener(new View.OnClickListener() {

                          @Override
                          public void onClick(View view) {
                              AdClass.RateMe(MainActivity.this);

                          }

                      }

              );

              findViewById(R.id.t1_more).

                      setOnClickListener(new View.OnClickListener() {

                                             @Override
                                             public void onClick(View view) {
                                                 AdClass.MoreApps(MainActivity.this);
                                             }

                                         }

                      );
              findViewById(R.id.t1_whatsapp).

                      setOnClickListener(new View.OnClickListener() {

                                             @Override
                                             public void onClick(View view) {
                                                 AdClass.WhatsApp(MainActivity.this);
                                             }

                                         }

                      );

              findViewById(R.id.t1_share).

                      setOnClickListener(new View.OnClickListener() {

                                             @Override
                                             public void onClick(View view) {
                                                 AdClass.Share(MainActivity.this);
                                             }

                                         }

                      );


          }


          /**
           * Fetches all apps asynchronously. When a body arrives, it refills both parallel lists,
           * gives the search field a fresh suggestion adapter and puts a FullAppsAdapter on the
           * app grid. It is called from onCreate, from the TextWatcher on empty text and from
           * cancelButton, so it can run many times.
           */
          public void UIAdapter() {
              ApiInterface apiService =
                      ApiClient.createService(ApiInterface.class);
              Call<AllAppsResponse> call = apiService.GetApps();
              call.enqueue(new Callback<AllAppsResponse>() {
                  @Override
                  public void onResponse(Call<AllAppsResponse> call, Response<AllAppsResponse> response) {
                      int statusCode = response.code();
                      // Closed before the body check so error responses also clear the loading
                      // dialog.
                      loadDialog.DismissDialog();
                      // error responses carry no body
                      if (response.body() == null) {
                          return;
                      }
                      List<AllApps> allApps1 = response.body().getApps();
                      // Cleared first so repeated calls rebuild the lists instead of appending
                      // duplicates.
                      applist.clear();
                      applisturl.clear();
                      for (int i = 0; i < allApps1.size(); i++) {
                          apps = allApps1.get(i).getApplication_name();
                          urls = allApps1.get(i).getApplication_url();
                          // Concatenating with an empty string turns a null name or url into the
                          // text "null" rather than storing null.
                          applist.add("" + apps);
                          applisturl.add("" + urls);
                      }


                      ArrayAdapter<String> adapter =
                              new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_dropdown_item_1line, applist);
                      autoCompleteTextView.setAdapter(adapter);
                      // Replaces whatever adapter the grid had, including a search result adapter.
                      appsAdapter1 = new FullAppsAdapter(MainActivity.this, allApps1);
                      recyclerView.setAdapter(appsAdapter1);
                  }

                  @Override
                  public void onFailure(Call<AllAppsResponse> call, Throwable t) {
                      loadDialog.DismissDialog();
                      Log.e("TAG", t.toString());
                  }
              });
          }


          /**
           * Queries the server for AppName and, if the answer is still current, shows it on the
           * app grid through a SearchAdapter built with the given context. Calls are not
           * cancelled, so several may be in flight at once.
           */
          public void SearchUrl(final Context context, final String AppName) {
              ApiInterface apiService =
                      ApiClient.createService(ApiInterface.class);
              Call<SearchResponse> call = apiService.SearchResult(AppName);
              call.enqueue(new Callback<SearchResponse>() {
                  @Override
                  public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                      int statusCode = response.code();
                      // error responses carry no body; the answer to an older text comes too late
                      if (response.body() == null || !AppName.equals(autoCompleteTextView.getText().toString())) {
                          return;
                      }
                      List<Search> app1 = response.body().getSearch();
                      // Only an accepted search answer closes the dialog; a failed search leaves
                      // it as it is.
                      loadDialog.DismissDialog();
                      SearchAdapter appsAda = new SearchAdapter(context, app1);
                      recyclerView.setAdapter(appsAda);
                  }

                  @Override
                  public void onFailure(Call<SearchResponse> call, Throwable t) {
                      Log.e("TAG", t.toString());
                  }
              });
          }


          /**
           * Fills the category grid once. Unlike the app requests, it never dismisses the loading
           * dialog, so on failure or an empty body the grid simply stays empty.
           */
          public void CategoryUI(final Context context) {
              ApiInterface apiService =
                      ApiClient.createService(ApiInterface.class);
              Call<CategoryResponse> call = apiService.GetCategories();
              call.enqueue(new Callback<CategoryResponse>() {
                  @Override
                  public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                      int statusCode = response.code();
                      // error responses carry no body
                      if (response.body() == null) {
                          return;
                      }
                      List<Category> categories = response.body().getCategory();

                      categoryAdapter = new CategoryRandAdapter(context, categories);
                      recyclerView_category.setAdapter(categoryAdapter);
                  }

                  @Override
                  public void onFailure(Call<CategoryResponse> call, Throwable t) {
                      Log.e("TAG", t.toString());
                  }
              });
          }

          /**
           * Reverses the open handlers view by view, resets key_name to 0, and reloads the full
           * list explicitly as well.
           */
          private void cancelButton(Context context) {
              SharedPreferences.Editor editor = preferences.edit();
              editor.putInt("key_name", 0);
              editor.commit();

              autoCompleteTextView.setText("");
              appname_text.setVisibility(View.VISIBLE);
              autoCompleteTextView.setVisibility(View.GONE);
              search.setVisibility(View.VISIBLE);
              recyclerView_category.setVisibility(View.VISIBLE);
              cancel.setVisibility(View.GONE);
              UIAdapter();
          }


@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Back closes the search field first, otherwise asks before exiting
          if (keyCode == KeyEvent.KEYCODE_BACK) {
              // A missing flag reads as 0, so back outside search mode asks before closing.
              // Traced: flag 1 leads to cancelButton, and flag 0 leads to the confirmation dialog,
              // whose YES calls finish and whose NO only closes it.
              if (preferences.getInt("key_name", 0) == 1) {

                  cancelButton(MainActivity.this);

              } else {
                  AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                  alertDialog.setTitle("Closing App...");
                  alertDialog.setMessage("Are you sure you want Close this App?");
                  alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {

                          finish();
                      }
                  });

                  alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {


                      }
                  });

                  alertDialog.show();
              }


          }


          // Returns true for every back press, since both branches handled it, which stops the
          // default back action from also closing the activity; other keys go to super.
          return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);


      }
  }
