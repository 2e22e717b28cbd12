/*
 * Binds a related-videos list in which each Category becomes a row. A row has a title whose
 * visibility follows TabsActivity.hideOrShowName, a thumbnail loaded by Picasso, and a play
 * button. Taps on the row, the thumbnail and the play button all report the same bind-time
 * position to the singleton RelatedClickListener, so the receiver cannot tell which of the three
 * was pressed.
 */
package com.miritra.NewHitPunjabiSongs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.miritra.NewHitPunjabiSongs.R;
import com.miritra.NewHitPunjabiSongs.TabsActivity;
import com.miritra.NewHitPunjabiSongs.listener.RelatedClickListener;
import com.miritra.NewHitPunjabiSongs.model.Category;

import java.util.List;

public class ReleatedVideosAdapter extends RecyclerView.Adapter<ReleatedVideosAdapter.ViewHolder>
{
    List<Category> categories;


    Context context;


    public ReleatedVideosAdapter( Context context, List<Category> categories )
    {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public ReleatedVideosAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View v = LayoutInflater.from( context ).inflate( R.layout.relatedvideos_items, parent, false );
        return new ViewHolder( v );
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position )
    {
        Category category = categories.get( position );

        // The title shows only when the shared flag is exactly "1"; any other value hides it, but
        // the text is still set.
        if (TabsActivity.hideOrShowName.equals( "1" ))
            holder.titleText.setVisibility( View.VISIBLE );
        else
            holder.titleText.setVisibility( View.GONE );

        holder.titleText.setText( category.getName() );

        // The image is loaded only when the image string is non-empty. Otherwise the ImageView is
        // left as it was, keeping whatever it last displayed.
        if (!TextUtils.isEmpty( category.getImage() ))
        {
            String url = category.getImage();
            url = url.replaceAll( " ", "%20" );
            // Spaces become %20 first, for example "a b.jpg" turns into "a%20b.jpg". The
            // transparent placeholder keeps the slot blank until the download arrives.
            RequestCreator creator = Picasso.with( context ).load( url ).fit().centerCrop().placeholder(
                    R.drawable.transparent_image );
            creator.into( holder.thumbImage );
        }

        // Each of the three listeners captures the same final position, so every tap target in the
        // row reports one index.
        holder.layOut.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                RelatedClickListener.getInstance().changeState( position );
            }
        } );

        holder.thumbImage.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                RelatedClickListener.getInstance().changeState( position );
            }
        } );
        holder.playButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                RelatedClickListener.getInstance().changeState( position );
            }
        } );

    }

    @Override
    public int getItemCount()
    {
        // One row per category; an empty list shows no rows.
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView thumbImage, playButton;
        TextView titleText;
        RelativeLayout layOut;

        public ViewHolder( View itemView )
        {
            super( itemView );
            thumbImage = (ImageView) itemView.findViewById( R.id.imgIcon );
            playButton = (ImageView) itemView.findViewById( R.id.playButton );
            titleText = (TextView) itemView.findViewById( R.id.txtTitle );
            layOut = (RelativeLayout) itemView.findViewById( R.id.videosLayOut );
        }
    }

}
