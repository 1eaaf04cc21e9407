/*
 * Binds a list of AllApps into RecyclerView rows using the apps_adapter layout, with name, rating
 * and a Picasso-loaded icon. It keeps the list reference passed to the constructor. A tap on an
 * icon enqueues a click-count request through ClicksCount and then opens the app's URL with an
 * ACTION_VIEW intent; the intent does not wait for the request to finish.
 */
package com.pelnolix.aas.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnolix.aas.R;
import com.pelnolix.aas.model.AllApps;
import com.pelnolix.aas.model.CheckSuccess;
import com.pelnolix.aas.rest.ApiClient;
import com.pelnolix.aas.rest.ApiInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullAppsAdapter extends RecyclerView.Adapter<FullAppsAdapter.ViewHolder> {

    Context c;
    List<AllApps> appList;
    private LayoutInflater inflater;

    /**
     * The inflater is looked up once here, so creating each row does not fetch it again.
     */
    public FullAppsAdapter(Context context, List<AllApps> appList) {
        c = context;
        this.appList = appList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public FullAppsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.apps_adapter, parent, false);
        return new FullAppsAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final FullAppsAdapter.ViewHolder holder, final int position) {

        // Only reached with a valid index, because getItemCount returns 0 when the list is null.
        final AllApps currentApp = appList.get(position);

        holder.app_name1.setText(currentApp.getApplication_name());
        holder.app_rating1.setText(currentApp.getApplication_rating());
        // The loading drawable stands in both while the icon downloads and after a failed load, so
        // a broken icon URL leaves it showing.
        Picasso.with(c)
                .load(currentApp.getApplication_icon())
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(holder.app_icon1);

        holder.app_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-string concatenation turns the id into text, e.g. 7 becomes "7";
                // enqueuing returns at once, so the browse intent below is not delayed.
                ClicksCount(""+currentApp.getApplication_id());
                // startActivity throws ActivityNotFoundException when nothing installed can handle
                // the parsed URL.
                c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentApp.getApplication_url())));
            }
        });

    }

    @Override
    public int getItemCount() {
        return (appList == null) ? 0 : appList.size();
    }

    /**
     * Enqueues one UpdateAppClicks request for the id; the response is not used beyond its status
     * code, and a failed call is only logged, so the tap itself never fails because of it.
     */
    public void ClicksCount(String application_id) {
        ApiInterface apiService =
                ApiClient.createService(ApiInterface.class);
        Call<CheckSuccess> call = apiService.UpdateAppClicks(application_id);
        call.enqueue(new Callback<CheckSuccess>() {
            @Override
            public void onResponse(Call<CheckSuccess> call, Response<CheckSuccess> response) {
                int statusCode = response.code();
            }

            @Override
            public void onFailure(Call<CheckSuccess> call, Throwable t) {
                // Log error here since request failed
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Caches the name, rating and icon views of apps_adapter once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView app_name1;
        TextView app_rating1;
        ImageView app_icon1;

        public ViewHolder(View itemView) {
            super(itemView);

            app_name1 = (TextView)itemView.findViewById(R.id.app_name1);
            app_rating1 = (TextView) itemView.findViewById(R.id.app_rating1);
            app_icon1 = (ImageView) itemView.findViewById(R.id.icon1);

        }
    }

}
