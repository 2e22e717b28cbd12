/*
 * Binds one tile per Category in the given list: a fixed logo drawable in a PlayGifView, the
 * category image loaded by Picasso, and a title whose visibility follows
 * TabsActivity.hideOrShowName. Tapping a tile reports its bind-time position, with 0 as a second
 * argument, to the singleton FeatureClickListener.
 */
package com.miritra.NewHitPunjabiSongs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.miritra.NewHitPunjabiSongs.R;
import com.miritra.NewHitPunjabiSongs.TabsActivity;
import com.miritra.NewHitPunjabiSongs.listener.FeatureClickListener;
import com.miritra.NewHitPunjabiSongs.model.Category;
import com.miritra.NewHitPunjabiSongs.utillities.PlayGifView;

import java.util.List;

public class Feature_Adpater extends RecyclerView.Adapter<Feature_Adpater.ViewHolder>
{
    List<Category> categories;
    Context context;


    public Feature_Adpater( Context context, List<Category> categories )
    {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public Feature_Adpater.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View v = LayoutInflater.from( context ).inflate( R.layout.feature_items, parent, false );
        return new ViewHolder( v );
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position )
    {
        Category category = categories.get( position );
        // Every tile shows the same best_logo resource, whatever the category.
        holder.gifView.setImageResource( R.drawable.best_logo );
        if (TabsActivity.hideOrShowName.equals( "1" ))
            holder.titleText.setVisibility( View.VISIBLE );
        else
            holder.titleText.setVisibility( View.GONE );
        holder.titleText.setText( category.getName() );
        String url = category.getImage();
        // Spaces become %20 before loading, so "a b.jpg" is requested as "a%20b.jpg". A null image
        // string throws here.
        url = url.replaceAll( " ", "%20" );
        Picasso.with( context ).load( url ).fit().centerCrop().placeholder( R.drawable.image_loading )
                .into( holder.thumbImage );
        holder.layOut.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Sends the position captured at bind time, with a constant 0 as the second
                // argument.
                FeatureClickListener.getInstance().changeState( position, 0 );
            }
        } );
    }

    @Override
    public int getItemCount()
    {
        // One tile per category; an empty list shows no tiles.
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView thumbImage;
        TextView titleText;
        RelativeLayout layOut;
        PlayGifView gifView;

        public ViewHolder( View itemView )
        {
            super( itemView );
            thumbImage = (ImageView) itemView.findViewById( R.id.imgIcon );
            titleText = (TextView) itemView.findViewById( R.id.txtTitle );
            layOut = (RelativeLayout) itemView.findViewById( R.id.featureLayOut );
            gifView = (PlayGifView) itemView.findViewById( R.id.viewGif );
        }
    }
}
