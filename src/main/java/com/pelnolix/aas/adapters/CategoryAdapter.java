/*
 * Shows one row per Category with its name, a "more" link and a nested RecyclerView of apps. Every
 * bind enqueues a GetTop3Apps request for that category's id and, when a body arrives, passes the
 * returned list to a new AppsAdapter on the row's inner list. Tapping "more" checks connectivity
 * through AppStatus and either opens FullActivity with the category's ID and NAME extras or shows
 * the no-internet dialog. All rows share the context, the inflater, the dialog helper and the apps
 * field.
 */
package com.pelnolix.aas.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnolix.aas.FullActivity;
import com.pelnolix.aas.R;
import com.pelnolix.aas.model.Apps;
import com.pelnolix.aas.model.AppsResponse;
import com.pelnolix.aas.model.Category;
import com.pelnolix.aas.rest.ApiClient;
import com.pelnolix.aas.rest.ApiInterface;
import com.pelnolix.aas.rest.AppStatus;
import com.pelnolix.aas.rest.LoadDialogNoInternet;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    Context c;
    List<Category> categoryList;
    private LayoutInflater inflater;
    /**
     * Holds the most recent top-apps list from any row's response; each response overwrites it, so
     * it is not tied to one category.
     */
    List<Apps> apps;
    /**
     * One dialog helper per adapter, reused by every row's click listener.
     */
    LoadDialogNoInternet loadDialogNoInternet=new LoadDialogNoInternet();

    public CategoryAdapter(Context context, List<Category> categoryList) {
        c = context;
        this.categoryList = categoryList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.category_adapter, parent, false);
        return new CategoryAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final CategoryAdapter.ViewHolder holder, final int position) {

        final Category currentCategory = categoryList.get(position);

        holder.name.setText(currentCategory.getCategory_name());

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked when the link is tapped, not when the row is bound, so a
                // row bound while offline still opens once the device is back online.
                if(AppStatus.getInstance(c).isOnline())
                {
                    c.startActivity(new Intent(c, FullActivity.class).putExtra("ID",categoryList.get(position).getCategory_id()).putExtra("NAME",categoryList.get(position).getCategory_name()));
                }
                else
                {
                    loadDialogNoInternet.LoadDialog(c,"Internet Connection","Please Connect to internet!!!");
                }
            }
        });

        // A request is made on every bind, so a row that scrolls back into view fetches its top
        // apps again.
        ApiInterface apiService =
                ApiClient.createService(ApiInterface.class);
        Call<AppsResponse> call = apiService.GetTop3Apps(categoryList.get(position).getCategory_id());
        call.enqueue(new Callback<AppsResponse>() {
            @Override
            public void onResponse(Call<AppsResponse> call, Response<AppsResponse> response) {
                int statusCode = response.code();

                // error responses carry no body
                if (response.body() != null) {
                    // A fresh AppsAdapter is set for each response instead of updating an existing
                    // one; when there is no body the inner list keeps whatever it showed before.
                    apps=response.body().getApps();
                    holder.recyclerView.setAdapter(new AppsAdapter(c, apps));
                }

            }

            @Override
            public void onFailure(Call<AppsResponse> call, Throwable t) {
                // Log error here since request failed
                Log.e("TAG", t.toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return (categoryList == null) ? 0 : categoryList.size();
    }

    /**
     * Row views from category_adapter; recyclerView is the nested list that gets an AppsAdapter
     * once its request returns.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView more;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            name=(TextView)itemView.findViewById(R.id.category_name);
            more=(TextView)itemView.findViewById(R.id.more);
            recyclerView=(RecyclerView)itemView.findViewById(R.id.recycleView);

        }
    }

}
