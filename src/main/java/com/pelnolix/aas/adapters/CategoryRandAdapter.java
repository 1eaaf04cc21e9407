/*
 * Shows categories as coloured text tiles, one per Category, each opening that category's full
 * list. A tile's colour depends only on its row position, not on the category data. Tapping a tile
 * checks connectivity before starting FullActivity with the category's ID and NAME, and shows the
 * no-internet dialog otherwise. Unlike CategoryAdapter it makes no network request while binding.
 */
package com.pelnolix.aas.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnolix.aas.FullActivity;
import com.pelnolix.aas.R;
import com.pelnolix.aas.model.Category;
import com.pelnolix.aas.rest.AppStatus;
import com.pelnolix.aas.rest.LoadDialogNoInternet;

import java.util.List;

public class CategoryRandAdapter extends RecyclerView.Adapter<CategoryRandAdapter.ViewHolder> {

    Context c;
    List<Category> categoryList;
    private LayoutInflater inflater;
    LoadDialogNoInternet loadDialogNoInternet=new LoadDialogNoInternet();

    public CategoryRandAdapter(Context context, List<Category> categoryList) {
        c = context;
        this.categoryList = categoryList;
        // The inflater is fetched once here and reused for every tile.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CategoryRandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.adapter_category_rand, parent, false);
        return new CategoryRandAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final CategoryRandAdapter.ViewHolder holder, final int position) {

        Category currentCategory = categoryList.get(position);

        // Colours follow fixed positions: 0, 7 and 9 get colorCategory3; 1, 5 and 8 get
        // colorCategory2; 2, 6 and 10 get colorCategory1; 3, 4 and 11 get colorCategory4. For
        // example, position 8 fails the first test, matches the second and is coloured
        // colorCategory2.
        if(position==0 || position==7 || position==9)
        {
            holder.c1.setBackgroundColor(c.getResources().getColor(R.color.colorCategory3));
        }
        else if(position==1 || position==5 || position==8)
        {
            holder.c1.setBackgroundColor(c.getResources().getColor(R.color.colorCategory2));
        }
        else if(position==2 || position==6 || position==10)
        {
            holder.c1.setBackgroundColor(c.getResources().getColor(R.color.colorCategory1));
        }
        else if(position==3 || position==4 || position==11)
        {
            holder.c1.setBackgroundColor(c.getResources().getColor(R.color.colorCategory4));
        }
        else {
            // Any position past 11, such as 12, falls through to colorCategory4, the same colour
            // as 3, 4 and 11.
            holder.c1.setBackgroundColor(c.getResources().getColor(R.color.colorCategory4));
        }
        holder.c1.setText(currentCategory.getCategory_name());

        holder.c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppStatus.getInstance(c).isOnline())
                {
                    // The category is read again by its bound position; while the list is
                    // unchanged this is the same item as currentCategory.
                    c.startActivity(new Intent(c, FullActivity.class).putExtra("ID",categoryList.get(position).getCategory_id()).putExtra("NAME",categoryList.get(position).getCategory_name()));
                }
                else
                {
                    loadDialogNoInternet.LoadDialog(c,"Internet Connection","Please Connect to internet!!!");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no tile is bound.
        return (categoryList == null) ? 0 : categoryList.size();
    }

    /**
     * Holds the single TextView that is both the tile's background and its label.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView c1;

        public ViewHolder(View itemView) {
            super(itemView);
            c1=(TextView)itemView.findViewById(R.id.c1);
        }
    }

}
