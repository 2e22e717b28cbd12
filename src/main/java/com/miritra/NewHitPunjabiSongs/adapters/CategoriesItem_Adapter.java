/*
 * Feeds a RecyclerView from a single list of Category rows, where each row's type code picks one
 * of eight layouts. These are an auto-advancing image slider, an info text with a see-more dialog,
 * feature and trending headings, feature and trending carousels, a category heading, and image
 * tiles for multi-video or single-video categories. getItemViewType passes the code through,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. The slider,
 * feature heading, feature carousel and trending carousel are set up only on their first bind,
 * each guarded by a per-adapter flag. Taps are reported to singleton listeners as positions or
 * fixed codes, and filter rebuilds TabsActivity.completeList by name match.
 */
package com.miritra.NewHitPunjabiSongs.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.miritra.NewHitPunjabiSongs.R;
import com.miritra.NewHitPunjabiSongs.TabsActivity;
import com.miritra.NewHitPunjabiSongs.listener.CategoryClickListener;
import com.miritra.NewHitPunjabiSongs.listener.ViewAllClickListener;
import com.miritra.NewHitPunjabiSongs.model.Category;
import com.miritra.NewHitPunjabiSongs.model.RedirectionModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CategoriesItem_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{


    private Context vContext;
    List<Category> categories;
    List<Category> trendingCategories;
    List<Category> featureCategories;
    /**
     * Slider pages; their count becomes NUM_PAGES when the slider row is first bound.
     */
    ArrayList<RedirectionModel> redirections;
    /**
     * Static, so the slider's next page index and page count are shared by every instance of this
     * adapter and outlive any single instance.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Display density, used to scale the slider indicator's dot radius.
     */
    private float density;
    int categoryCount;
    /**
     * One-time setup guards: each becomes true after its row's first bind. Later binds of that row
     * type skip setup and keep the adapters, listeners and timer created the first time.
     */
    private boolean isRedirectionStarted = false;
    private boolean isFeatureTypeStarted = false;
    private boolean isFeatureHeadingStarted = false;
    private boolean isTrendingTypeStarted = false;
    /**
     * Copy of TabsActivity.completeList taken at construction. filter always rebuilds the shared
     * list from this copy, so narrowing and then widening a search brings removed items back.
     */
    private ArrayList<Category> arraylist;
    /**
     * Created on the slider's first bind and cancelled when the adapter is detached from its
     * RecyclerView.
     */
    private Timer slideTimer;


    /**
     * Keeps the given lists by reference. The slider, feature and trending lists are read only
     * when their rows are first bound.
     */
    public CategoriesItem_Adapter( Context vContext, List<Category> categories,
            ArrayList<RedirectionModel> redirections, float density, List<Category> featureCategories,
            List<Category> trendingCategories )
    {
        this.vContext = vContext;
        this.categories = categories;
        this.categoryCount = categories.size();
        this.redirections = redirections;
        this.density = density;
        this.featureCategories = featureCategories;
        this.trendingCategories = trendingCategories;
        this.arraylist = new ArrayList<>();
        arraylist.addAll( TabsActivity.completeList );
    }

    // Refills the complete list with the categories whose name contains the given text
    public void filter( String charText )
    {
        // The query and each name are both lowercased with the default locale, so matching ignores
        // case. charText must be non-null.
        charText = charText.toLowerCase( Locale.getDefault() );
        TabsActivity.completeList.clear();
        // An empty query restores the whole copy; for example, clearing the search box brings back
        // every category.
        if (charText.length() == 0)
        {
            TabsActivity.completeList.addAll( arraylist );
        } else
        {
            for (Category s : arraylist)
            {
                // A category with a null or empty name never matches a non-empty query. Example:
                // the query "Ro" becomes "ro" and matches the name "Rock Hits".
                if (!TextUtils.isEmpty( s.getName() ))
                {
                    if (s.getName().toLowerCase( Locale.getDefault() ).contains( charText ))
                    {
                        TabsActivity.completeList.add( s );
                    }
                }

            }
        }
        // Redraws the list after the shared list has been refilled.
        notifyDataSetChanged();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        private ImageView thumbImage;
        private TextView txtTitle;
        private RelativeLayout categoryLayOut;


        public MyViewHolder( View itemView )
        {
            super( itemView );

            txtTitle = (TextView) itemView.findViewById( R.id.txtTitle );
            thumbImage = (ImageView) itemView.findViewById( R.id.imgIcon );
            categoryLayOut = (RelativeLayout) itemView.findViewById( R.id.categoryLayOut );

        }
    }

    public static class MyViewHolderSingleVideo extends RecyclerView.ViewHolder
    {

        private TextView txtTitleSingleVideo;
        private ImageView imgIconSingleVideo;
        private RelativeLayout categoryLayOutSingleVideo;


        public MyViewHolderSingleVideo( View itemView )
        {
            super( itemView );
            txtTitleSingleVideo = (TextView) itemView.findViewById( R.id.txtTitleSingleVideo );
            imgIconSingleVideo = (ImageView) itemView.findViewById( R.id.imgIconSingleVideo );
            categoryLayOutSingleVideo = (RelativeLayout) itemView.findViewById( R.id.categoryLayOutSingleVideo );
        }
    }

    public static class RedirectionTypeViewHolder extends RecyclerView.ViewHolder
    {
        ViewPager pager;
        CirclePageIndicator indicator;

        public RedirectionTypeViewHolder( View itemView )
        {
            super( itemView );
            pager = (ViewPager) itemView.findViewById( R.id.pager );
            indicator = (CirclePageIndicator) itemView.findViewById( R.id.indicator );
        }
    }

    @Override
    public int getItemCount()
    {
        // The row count comes from categories, not from TabsActivity.completeList, which filter
        // rewrites.
        return categories.size();
    }

    @Override
    public int getItemViewType( int position )
    {
        // Each known type code is returned unchanged, and onCreateViewHolder switches on the same
        // constants. Any other code becomes -1, for which onCreateViewHolder returns null.
        switch (categories.get( position ).getCategoryIsSingleVideo())
        {
            case Category.SLIDER_TYPE:
                return Category.SLIDER_TYPE;
            case Category.CATEGORY_TEXT:
                return Category.CATEGORY_TEXT;
            case Category.FEATURE_HEADING:
                return Category.FEATURE_HEADING;
            case Category.FEATURE_TYPE:
                return Category.FEATURE_TYPE;
            case Category.TRENDING_TYPE:
                return Category.TRENDING_TYPE;
            case Category.CATEGORY_HEADING:
                return Category.CATEGORY_HEADING;
            case Category.CATEGORY_TYPE_MULTIPLE:
                return Category.CATEGORY_TYPE_MULTIPLE;
            case Category.CATEGORY_TYPE_SINGLE:
                return Category.CATEGORY_TYPE_SINGLE;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position )
    {
        // Each case casts holder to the class that onCreateViewHolder created for that type code,
        // so the two switches must stay in step.
        Category category = categories.get( position );
        if (category != null)
        {
            switch (category.getCategoryIsSingleVideo())
            {
                case Category.SLIDER_TYPE:
                    if (!isRedirectionStarted)
                    {
                        RedirectionTypeViewHolder holder1 = (RedirectionTypeViewHolder) holder;
                        holder1.pager.setAdapter( new SlidingImage_Adapter( vContext, redirections ) );
                        holder1.indicator.setViewPager( holder1.pager );
                        // Dot radius of 5 scaled by density, for example 10 pixels at density 2.
                        holder1.indicator.setRadius( 5 * density );
                        NUM_PAGES = redirections.size();
                        // RecyclerView binds on the main thread, so this Handler posts Update back
                        // to the main thread, where the ViewPager can be changed.
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable()
                        {
                            public void run()
                            {
                                // Wraps after the last page. With 3 pages the post-increment shows
                                // pages 0, 1 and 2 while storing 1, 2 and 3; then 3 equals
                                // NUM_PAGES, so the counter resets and page 0 shows again.
                                if (currentPage == NUM_PAGES)
                                {
                                    currentPage = 0;
                                }
                                ((RedirectionTypeViewHolder) holder).pager.setCurrentItem( currentPage++, true );
                            }
                        };
                        // Fires every 3000 ms after a 3000 ms delay, until the adapter is detached
                        // from its list.
                        slideTimer = new Timer();
                        slideTimer.schedule( new TimerTask()
                        {

                            @Override
                            public void run()
                            {
                                // The TimerTask runs on the Timer's own thread, so it only hands
                                // Update to the handler and never touches views itself.
                                handler.post( Update );
                            }
                        }, 3000, 3000 );
                        holder1.indicator.setOnPageChangeListener( new ViewPager.OnPageChangeListener()
                        {
                            @Override
                            public void onPageScrolled( int pos, float arg1, int arg2 )
                            {
                            }

                            @Override
                            public void onPageScrollStateChanged( int pos )
                            {
                            }

                            // Example: swiping to page 2 of 3 sets the counter to 3, so the next
                            // tick wraps to page 0.
                            @Override
                            public void onPageSelected( int pos )
                            {
                                // A manual swipe resets the counter, so the next auto-advance
                                // moves on from the page the user picked.
                                currentPage = pos + 1;
                            }
                        } );
                        // Set last, so later rebinds of the slider row neither start a second
                        // timer nor replace the pager adapter.
                        isRedirectionStarted = true;
                    }
                    break;
                case Category.CATEGORY_TEXT:
                    ((TextTypeViewHolder) holder).seeMoreButton.setOnClickListener( new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v )
                        {
                            // A new dialog is built on each tap to show the category description
                            // string. setCancelable lets the back key close it, as well as the
                            // button.
                            final Dialog dialog = new Dialog( vContext );
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
                            dialog.setCancelable( true );
                            dialog.setContentView( R.layout.first_instruction_dialog );
                            TextView dialogText = (TextView) dialog.findViewById( R.id.dialog_info );
                            dialogText.setText( R.string.description_category );
                            Button declineButton = (Button) dialog.findViewById( R.id.btn_agree );
                            // The button is relabelled "Ok" and its only action is to dismiss the
                            // dialog.
                            declineButton.setText( "Ok" );
                            declineButton.setOnClickListener( new View.OnClickListener()
                            {
                                @Override
                                public void onClick( View v )
                                {
                                    dialog.dismiss();
                                }
                            } );
                            dialog.show();
                        }
                    } );
                    break;

                case Category.FEATURE_HEADING:
                    if (!isFeatureHeadingStarted)
                    {
                        ((FeatureHeadingViewHolder) holder).viewAllText.setOnClickListener( new View.OnClickListener()
                        {
                            @Override
                            public void onClick( View v )
                            {
                                // The feature heading passes 0 and the trending row passes 1, so
                                // the one shared listener can tell which view-all link was tapped.
                                ViewAllClickListener.getInstance().changeState( 0 );
                            }
                        } );
                        isFeatureHeadingStarted = true;
                    }
                    break;

                case Category.FEATURE_TYPE:

                    if (!isFeatureTypeStarted)
                    {
                        LinearLayoutManager llm = new LinearLayoutManager( vContext );
                        ((FeatureTypeTypeViewHolder) holder).featureList.setLayoutManager( llm );
                        Feature_Adpater adpater = new Feature_Adpater( vContext, featureCategories );
                        // The horizontal manager set next replaces the one set just above, so the
                        // feature carousel scrolls sideways.
                        LinearLayoutManager llm1 = new LinearLayoutManager( vContext, LinearLayoutManager.HORIZONTAL, false );
                        ((FeatureTypeTypeViewHolder) holder).featureList.setLayoutManager( llm1 );
                        ((FeatureTypeTypeViewHolder) holder).featureList.setAdapter( adpater );
                        isFeatureTypeStarted = true;
                    }
                    break;

                case Category.TRENDING_TYPE:
                    // Trending setup mirrors the feature carousel: a horizontal list over
                    // trendingCategories plus a view-all link, built only once.
                    if (!isTrendingTypeStarted)
                    {
                        LinearLayoutManager llm = new LinearLayoutManager( vContext );
                        ((TrendingTypeTypeViewHolder) holder).trendingList.setLayoutManager( llm );
                        TrendingItem_Adapter adpater = new TrendingItem_Adapter( vContext, trendingCategories );
                        LinearLayoutManager llm1 = new LinearLayoutManager( vContext, LinearLayoutManager.HORIZONTAL, false );
                        ((TrendingTypeTypeViewHolder) holder).trendingList.setLayoutManager( llm1 );
                        ((TrendingTypeTypeViewHolder) holder).trendingList.setAdapter( adpater );
                        ((TrendingTypeTypeViewHolder) holder).viewAllText.setOnClickListener( new View.OnClickListener()
                        {
                            @Override
                            public void onClick( View v )
                            {
                                ViewAllClickListener.getInstance().changeState( 1 );
                            }
                        } );
                        isTrendingTypeStarted = true;
                    }
                    break;
                case Category.CATEGORY_HEADING:

                    // Heading rows are left as inflated; nothing is bound to them.
                    break;
                case Category.CATEGORY_TYPE_MULTIPLE:
                    // Only items whose redirect flag is exactly the string "false" get an image,
                    // title and tap handlers. A null flag throws here.
                    if (category.getIsRedirect().equals( "false" ))
                    {
                        String url = category.getImage();
                        // Only spaces are percent-encoded before loading: "my image.jpg" becomes
                        // "my%20image.jpg", and all other characters pass through as given.
                        url = url.replaceAll( " ", "%20" );
                        // fit() waits until the ImageView is measured and resizes the image to it.
                        // centerCrop fills the view without distortion, and the loading drawable
                        // shows until the download finishes.
                        RequestCreator creator = Picasso.with( vContext ).load( url ).fit().centerCrop().placeholder( R.drawable.image_loading );
                        creator.into( ((MyViewHolder) holder).thumbImage );

                        // The title shows only when TabsActivity.hideOrShowName is exactly "1";
                        // any other value hides it.
                        if (TabsActivity.hideOrShowName.equals( "1" ))
                            ((MyViewHolder) holder).txtTitle.setVisibility( View.VISIBLE );
                        else
                            ((MyViewHolder) holder).txtTitle.setVisibility( View.GONE );
                        ((MyViewHolder) holder).txtTitle.setText( category.getName() );
                        ((MyViewHolder) holder).categoryLayOut.setOnClickListener( new View.OnClickListener()
                        {
                            @Override
                            public void onClick( View v )
                            {
                                // The layout and the image both report the row's index in
                                // categories at bind time. That index counts the slider, text and
                                // heading rows above the tile, so the first tile after five such
                                // rows reports 5.
                                CategoryClickListener.getInstance().changeState( position );
                            }
                        } );
                        ((MyViewHolder) holder).thumbImage.setOnClickListener( new View.OnClickListener()
                        {
                            @Override
                            public void onClick( View v )
                            {
                                CategoryClickListener.getInstance().changeState( position );
                            }
                        } );
                    }

                    break;
                case Category.CATEGORY_TYPE_SINGLE:
                    // Single-video tiles load their image and set their title the same way as
                    // multi-video tiles, but with no redirect check.
                    String url = category.getImage();
                    url = url.replaceAll( " ", "%20" );
                    RequestCreator creator = Picasso.with( vContext ).load( url ).fit().centerCrop().placeholder( R.drawable.image_loading );
                    creator.into( ((MyViewHolderSingleVideo) holder).imgIconSingleVideo );

                    // Apart from this visibility rule, the title is also marked selected below,
                    // which lets a TextView set up for marquee scroll a long name.
                    if (TabsActivity.hideOrShowName.equals( "1" ))
                        ((MyViewHolderSingleVideo) holder).txtTitleSingleVideo.setVisibility( View.VISIBLE );
                    else
                        ((MyViewHolderSingleVideo) holder).txtTitleSingleVideo.setVisibility( View.GONE );
                    ((MyViewHolderSingleVideo) holder).txtTitleSingleVideo.setText( category.getName() );
                    ((MyViewHolderSingleVideo) holder).txtTitleSingleVideo.setSelected( true );

                    ((MyViewHolderSingleVideo) holder).categoryLayOutSingleVideo.setOnClickListener( new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v )
                        {
                            CategoryClickListener.getInstance().changeState( position );
                        }
                    } );
                    ((MyViewHolderSingleVideo) holder).imgIconSingleVideo.setOnClickListener( new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v )
                        {
                            CategoryClickListener.getInstance().changeState( position );
                        }
                    } );
                    break;
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView( RecyclerView recyclerView )
    {
        // Cancelling stops all further ticks. isRedirectionStarted stays true, so reattaching this
        // same adapter does not restart auto-advance.
        if (slideTimer != null)
        {
            slideTimer.cancel();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        // Each type code inflates its own layout and wraps it in the matching holder. attachToRoot
        // is false, so RecyclerView adds the view itself.
        switch (viewType)
        {
            case Category.SLIDER_TYPE:
                View v = LayoutInflater.from( parent.getContext() ).inflate( R.layout.redirections_slider, parent, false );
                return new RedirectionTypeViewHolder( v );

            case Category.CATEGORY_TEXT:
                View v1 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_text_view, parent, false );
                return new TextTypeViewHolder( v1 );

            case Category.FEATURE_HEADING:
                View v2 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.feature_heading, parent, false );
                return new FeatureHeadingViewHolder( v2 );

            case Category.FEATURE_TYPE:
                View v3 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.feature_adapter, parent, false );
                return new FeatureTypeTypeViewHolder( v3 );

            case Category.TRENDING_TYPE:
                View v4 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.trending_adapter, parent, false );
                return new TrendingTypeTypeViewHolder( v4 );
            case Category.CATEGORY_HEADING:
                View v5 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.category_heading, parent, false );
                return new CategoryHeadingViewHolder( v5 );

            case Category.CATEGORY_TYPE_MULTIPLE:
                View v6 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.categories_item_adapter, parent, false );
                return new MyViewHolder( v6 );
            case Category.CATEGORY_TYPE_SINGLE:
                View v7 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.video_item_row_single, parent, false );
                return new MyViewHolderSingleVideo( v7 );
            default:
                return null;
        }
    }

    public static class TextTypeViewHolder extends RecyclerView.ViewHolder
    {
        TextView textView;
        Button seeMoreButton;

        public TextTypeViewHolder( View itemView )
        {
            super( itemView );
            textView = (TextView) itemView.findViewById( R.id.textView2 );
            seeMoreButton = (Button) itemView.findViewById( R.id.seeMoreBTN );
            // ORs the underline flag into the existing paint flags, so the button text gets
            // underlined and the other flags are kept.
            seeMoreButton.setPaintFlags( seeMoreButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
        }
    }

    public static class CategoryHeadingViewHolder extends RecyclerView.ViewHolder
    {
        TextView headingText;

        public CategoryHeadingViewHolder( View itemView )
        {
            super( itemView );
            headingText = (TextView) itemView.findViewById( R.id.textViewCategoryHeading );
        }
    }

    public static class FeatureHeadingViewHolder extends RecyclerView.ViewHolder
    {
        TextView headingText, viewAllText;

        public FeatureHeadingViewHolder( View itemView )
        {
            super( itemView );
            headingText = (TextView) itemView.findViewById( R.id.textViewFeatureHeading );
            viewAllText = (TextView) itemView.findViewById( R.id.textViewAllFeature );
        }
    }

    public static class FeatureTypeTypeViewHolder extends RecyclerView.ViewHolder
    {
        RecyclerView featureList;

        public FeatureTypeTypeViewHolder( View itemView )
        {
            super( itemView );
            featureList = (RecyclerView) itemView.findViewById( R.id.featureList );
        }
    }

    public static class TrendingTypeTypeViewHolder extends RecyclerView.ViewHolder
    {
        RecyclerView trendingList;
        TextView viewAllText;

        public TrendingTypeTypeViewHolder( View itemView )
        {
            super( itemView );
            trendingList = (RecyclerView) itemView.findViewById( R.id.trendingList );
            viewAllText = (TextView) itemView.findViewById( R.id.textViewAll );
        }
    }
}
