/*
 * Picks map marker icons and placeholder resource ids for city-guide items, and draws a stop's
 * transit line icons into one bitmap. Loading the class fills a static cache with the marker
 * drawables, keyed by resource id, from the application's resources. The POI, tour, ATM and
 * transit setters choose cached drawables using the item's type bits, bookmark state, the marker's
 * list position and the map zoom. Several choices also read the shared search filter held by
 * SearchContextHelper, so the same POI can get a different icon when that filter changes.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.CGApplication;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTransitLine;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.common.utils.DrawUtils;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class DrawableHelper
{
    /**
     * Maps an R.drawable id to the Drawable loaded for that same id. The marker setters hand the
     * same cached instance to every marker that uses it.
     */
    private static final SparseArray<Drawable> mDrawableHashMap;
    /**
     * Runs once, when the class is first used. It reads resources through
     * CGApplication.getInstance(), so that instance must already be able to supply a context by
     * then.
     */
    static
    {
        // Only the ids put below can be found later. SparseArray.get returns null for any other
        // id, so a new marker icon must be added here before a setter looks it up.
        mDrawableHashMap= new SparseArray<Drawable>();
        
        Resources r = CGApplication.getInstance().getApplicationContext().getResources();
        
        // Transport Drawables
        //ATM drawables
        mDrawableHashMap.put( R.drawable.atm_small_dot_lighter_green,r.getDrawable( R.drawable.atm_small_dot_lighter_green ) );
        mDrawableHashMap.put( R.drawable.atm_medium_dot_darker_green,r.getDrawable( R.drawable.atm_medium_dot_darker_green ) );
        mDrawableHashMap.put( R.drawable.atm_large_map_marker,r.getDrawable( R.drawable.atm_large_map_marker ) );

        //Transport drawables
        mDrawableHashMap.put( R.drawable.metro_small_dot_lighter_blue,r.getDrawable( R.drawable.metro_small_dot_lighter_blue ) );
        mDrawableHashMap.put( R.drawable.metro_medium_dot_lighter_blue,r.getDrawable( R.drawable.metro_medium_dot_lighter_blue ) );
        mDrawableHashMap.put( R.drawable.map_marker_metro,r.getDrawable( R.drawable.map_marker_metro ) );

        // Restaurant
        mDrawableHashMap.put( R.drawable.map_marker_restaurant_smalldot,r.getDrawable( R.drawable.map_marker_restaurant_smalldot ) );
        mDrawableHashMap.put( R.drawable.map_marker_restaurant,r.getDrawable( R.drawable.map_marker_restaurant ) );
        mDrawableHashMap.put( R.drawable.map_marker_restaurant_selected,r.getDrawable( R.drawable.map_marker_restaurant_selected ) );
        //restaurant favorites
        mDrawableHashMap.put( R.drawable.map_marker_restaurant_favorite,r.getDrawable( R.drawable.map_marker_restaurant_favorite ) );
        mDrawableHashMap.put( R.drawable.map_marker_restaurant_favorite_selected,r.getDrawable( R.drawable.map_marker_restaurant_favorite_selected ) );

        //hotels
        mDrawableHashMap.put( R.drawable.map_marker_hotel_smalldot,r.getDrawable( R.drawable.map_marker_hotel_smalldot ) );
        mDrawableHashMap.put( R.drawable.map_marker_hotel,r.getDrawable( R.drawable.map_marker_hotel ) );
        //bookmarked hotels
        mDrawableHashMap.put( R.drawable.map_marker_hotel_favorite,r.getDrawable( R.drawable.map_marker_hotel_favorite ) );
        mDrawableHashMap.put( R.drawable.map_marker_hotel_selected,r.getDrawable( R.drawable.map_marker_hotel_selected ) );
        mDrawableHashMap.put( R.drawable.map_marker_hotel_favorite_selected,r.getDrawable( R.drawable.map_marker_hotel_favorite_selected ) );

        //Attraction
        mDrawableHashMap.put( R.drawable.map_marker_attraction_smalldot,r.getDrawable( R.drawable.map_marker_attraction_smalldot ) );
        mDrawableHashMap.put( R.drawable.map_marker_attraction,r.getDrawable( R.drawable.map_marker_attraction ) );
        //Attraction favorites
        mDrawableHashMap.put( R.drawable.map_marker_attraction_favorite,r.getDrawable( R.drawable.map_marker_attraction_favorite ) );
        mDrawableHashMap.put( R.drawable.map_marker_attraction_favorite_selected,r.getDrawable( R.drawable.map_marker_attraction_favorite_selected ) );
        mDrawableHashMap.put( R.drawable.map_marker_attraction_selected,r.getDrawable( R.drawable.map_marker_attraction_selected ) );

        //Nightlife
        mDrawableHashMap.put( R.drawable.map_marker_nightlife_smalldot,r.getDrawable( R.drawable.map_marker_nightlife_smalldot ) );
        mDrawableHashMap.put( R.drawable.map_marker_nightlife,r.getDrawable( R.drawable.map_marker_nightlife ) );
        //Nightlife favorite
        mDrawableHashMap.put( R.drawable.map_marker_nightlife_favorite,r.getDrawable( R.drawable.map_marker_nightlife_favorite ) );
        mDrawableHashMap.put( R.drawable.map_marker_nightlife_selected,r.getDrawable( R.drawable.map_marker_nightlife_selected ) );
        mDrawableHashMap.put( R.drawable.map_marker_nightlife_favorite_selected,r.getDrawable( R.drawable.map_marker_nightlife_favorite_selected ) );

        // shopping
        mDrawableHashMap.put( R.drawable.map_marker_shopping_smalldot,r.getDrawable( R.drawable.map_marker_shopping_smalldot ) );
        mDrawableHashMap.put( R.drawable.map_marker_shopping,r.getDrawable( R.drawable.map_marker_shopping ) );

        //shopping favorites
        mDrawableHashMap.put( R.drawable.map_marker_shopping_favorite,r.getDrawable( R.drawable.map_marker_shopping_favorite ) );
        mDrawableHashMap.put( R.drawable.map_marker_shopping_selected,r.getDrawable( R.drawable.map_marker_shopping_selected ) );
        mDrawableHashMap.put( R.drawable.map_marker_shopping_favorite_selected,r.getDrawable( R.drawable.map_marker_shopping_favorite_selected ) );

        //guided tour
        mDrawableHashMap.put( R.drawable.map_marker_guided_tour_smalldot,r.getDrawable( R.drawable.map_marker_guided_tour_smalldot ) );
        mDrawableHashMap.put( R.drawable.map_marker_guided_tour,r.getDrawable( R.drawable.map_marker_guided_tour ) );
        mDrawableHashMap.put( R.drawable.map_marker_guided_tour_favorite,r.getDrawable( R.drawable.map_marker_guided_tour_favorite ) );
        mDrawableHashMap.put( R.drawable.map_marker_guided_tour_selected,r.getDrawable( R.drawable.map_marker_guided_tour_selected ) );
        mDrawableHashMap.put( R.drawable.map_marker_guided_tour_favorite_selected,r.getDrawable( R.drawable.map_marker_guided_tour_favorite_selected ) );

        //checkins
        mDrawableHashMap.put( R.drawable.icon_map_checkin,r.getDrawable( R.drawable.icon_map_checkin ) );
        mDrawableHashMap.put( R.drawable.icon_map_checkin_selected,r.getDrawable( R.drawable.icon_map_checkin_selected ) );

        //tours
        mDrawableHashMap.put( R.drawable.map_marker_tour_smalldot,r.getDrawable( R.drawable.map_marker_tour_smalldot ) );
        mDrawableHashMap.put( R.drawable.map_marker_tour,r.getDrawable( R.drawable.map_marker_tour ) );
        mDrawableHashMap.put( R.drawable.map_marker_tour_favorite,r.getDrawable( R.drawable.map_marker_tour_favorite ) );

        
    }

    // markers at or beyond this position get a small dot icon unless bookmarked
    public static final int MARKER_SMALL_DOT_LIMIT = 20;
    
    /**
     * Returns an R.drawable id for a small type icon. Restaurant is tested first, then lodging,
     * then things to do. Any POI matching none of them, and a null POI, ends in the things-to-do
     * choice.
     */
    public static int getDrawableIdForPOIType( MPointOfInterest item )
    {
        // getDrawableIdForThingsToDo handles null by returning the attraction icon, so passing
        // null on is harmless.
        if( item == null )//no POI, use the default things to do icon
            return getDrawableIdForThingsToDo( item );
        
    	// A restaurant match needs every bit of the restaurant constant to be set in the POI type,
    	// while the lodging and things-to-do tests below accept any shared bit.
    	if( (cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT & item.pointOfInterestType) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT )
    		return R.drawable.icon_type_ahead_restaurant;
    	if( (cityguideConstants.SEARCH_ENTITY_TYPE_LODGING & item.pointOfInterestType) != 0 )
    		return R.drawable.icon_type_ahead_hotel;
    	// This branch and the final return give the same result. Only the order of the earlier
    	// checks decides between restaurant, hotel and the rest.
    	if( (cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO & item.pointOfInterestType) != 0 )
    		return getDrawableIdForThingsToDo( item );
    	
    	//if nothing matches falls back to things to do
    	return getDrawableIdForThingsToDo( item );
    }

    /**
     * Chooses among the attraction, nightlife, shopping and guided-tour icons. It first compares
     * the POI type with the current search filter, then uses the POI type alone, then falls back
     * to attraction.
     */
    public static int getDrawableIdForThingsToDo( MPointOfInterest item )
    {
        if( item == null )//no POI, use the attraction icon
            return R.drawable.icon_type_ahead_attraction;
        
        // This is shared search state held by the singleton. Its value at call time changes the
        // result for a POI with more than one type.
        long searchType = SearchContextHelper.getInstance().mSearchFilter.searchEntityType;
        
        // Each of the first four tests passes only when the overlap of filter and POI type equals
        // exactly one type constant. For example, if they share only the shopping bits, the
        // shopping icon wins. If the overlap holds both attraction and nightlife bits, none of the
        // four match, and the POI's own bits decide in the order attraction, nightlife, shopping,
        // tour.
        if((searchType & item.pointOfInterestType ) == cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION )
            return R.drawable.icon_type_ahead_attraction;
        else if((searchType & item.pointOfInterestType ) == cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE )
            return R.drawable.icon_type_ahead_nightlife;
        else if((searchType & item.pointOfInterestType ) == cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING )
            return R.drawable.icon_type_ahead_shopping;
        else if( (searchType & item.pointOfInterestType ) == cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION )
            return R.drawable.icon_type_ahead_guided_tour;
        else if( (item.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION )
            return R.drawable.icon_type_ahead_attraction;
        else if( (item.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) == cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE )
            return R.drawable.icon_type_ahead_nightlife;
        else if( (item.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) == cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING )
            return R.drawable.icon_type_ahead_shopping;
        else if( (item.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION )
            return R.drawable.icon_type_ahead_guided_tour;
        
        // Reached when the POI carries none of the four type constants in full.
        return R.drawable.icon_type_ahead_attraction;
    }

    /**
     * Uses the same two-stage test as getDrawableIdForThingsToDo but returns "no image"
     * placeholders for a detail thumbnail. It adds a user-place case, which the icon method does
     * not have.
     */
    public static int getPhotoFrameDrawableIdForThingsToDo( MPointOfInterest item )
    {
        if( item == null )//no POI, use the attraction placeholder
            return R.drawable.poi_detail_thumb_no_image_attractions;
        
        // The result depends on the current search filter in the same way as the icon method, so
        // the two choices stay in step for the same POI.
        long searchType = SearchContextHelper.getInstance().mSearchFilter.searchEntityType;
        
        if((searchType & item.pointOfInterestType ) == cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION )
            return R.drawable.poi_detail_thumb_no_image_attractions;
        else if((searchType & item.pointOfInterestType ) == cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE )
            return R.drawable.poi_detail_thumb_no_image_nightlife;
        else if((searchType & item.pointOfInterestType ) == cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING )
            return R.drawable.poi_detail_thumb_no_image_shopping;
        else if( (searchType & item.pointOfInterestType ) == cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION )
            return R.drawable.poi_detail_thumb_no_image_guided_tour;
        else if( (item.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION )
            return R.drawable.poi_detail_thumb_no_image_attractions;
        else if( (item.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) == cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE )
            return R.drawable.poi_detail_thumb_no_image_nightlife;
        else if( (item.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) == cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING )
            return R.drawable.poi_detail_thumb_no_image_shopping;
        else if( (item.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION )
            return R.drawable.poi_detail_thumb_no_image_guided_tour;
        else if( (item.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE )
            return R.drawable.no_image_placeholder_custom;
        
        // The user-place test comes after the four things-to-do types, so a user place that also
        // carries one of those types gets that type's placeholder.
        return R.drawable.poi_detail_thumb_no_image_attractions;
    }
    
    /**
     * Loads a new Drawable from resources on each call rather than using the cache. Each tour
     * track gets its own start marker object.
     */
    public static Drawable getStartDrawableMarkerForTourTrack()
    {
        return CGApplication.getInstance().getApplicationContext().getResources().getDrawable( R.drawable.tourmap_marker_go );
    }
    
    /**
     * Like the start marker, this returns a newly loaded Drawable on each call.
     */
    public static Drawable getEndDrawableMarkerForTourTrack()
    {
        return CGApplication.getInstance().getApplicationContext().getResources().getDrawable( R.drawable.tourmap_marker_end_before );
    }
    
    /**
     * A null marker is ignored.
     */
    public static void setAtmMarker( MapMarker marker, int zoom )
    {
        if( marker == null )
            return;
        
        // Zoom has three bands. With integer zoom, the middle band is exactly 14. For example,
        // zoom 13 gives the small dot, 14 the medium dot, and 15 or higher the full marker.
        if( zoom < 14 )
            marker.setDrawable( mDrawableHashMap.get( R.drawable.atm_small_dot_lighter_green ) );
        else if( zoom >= 14 && zoom < 15 )
            marker.setDrawable( mDrawableHashMap.get( R.drawable.atm_medium_dot_darker_green ) );
        else
            marker.setDrawable( mDrawableHashMap.get( R.drawable.atm_large_map_marker ) );
    }
    
    /**
     * Uses the same zoom bands as setAtmMarker with the metro drawables. The choice depends only
     * on zoom and the marker.
     */
    public static void setTransitMarker( final MTransitStop transitStop, final MapMarker marker, int zoom )
    {
        if( marker == null )
            return;
        
        if( zoom < 14 )
            marker.setDrawable( mDrawableHashMap.get( R.drawable.metro_small_dot_lighter_blue ) );
        else if( zoom >= 14 && zoom < 15 )
            marker.setDrawable( mDrawableHashMap.get( R.drawable.metro_medium_dot_lighter_blue ) );
        else
            marker.setDrawable( mDrawableHashMap.get( R.drawable.map_marker_metro ) );
    }
    
    /**
     * Measures every line icon of the stop, builds an ARGB bitmap sized from the first row, and
     * copies each scaled icon into it left to right, wrapping to new rows. The result is stored in
     * stop.mLinesImage. The return value is set only on the single-row path that stops early; on
     * every other path it stays 0.
     */
    public static int setTransitLinesImage( Context context, MTransitStop stop, int zoom, int id, final boolean fitInSingleRow )
    {
    	// This local keeps its initial value. Only the early return in the drawing loop returns
    	// something else.
    	int moreLinesCount = 0;
        try {
        	// All sizes are converted from dip to pixels. At density 2, the 3 dip padding is 6 px
        	// and the 28 dip icon height is 56 px.
        	int iconPadding = (int)DrawUtils.getPixelsFromDip(3, context.getResources());
        	int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        	int iconHeight = Math.round(DrawUtils.getPixelsFromDip( 28, context.getResources() ));
        	int maxRowWidth = 0;
        	if( fitInSingleRow == false )
        	{
        		// In multi-row mode, 56 dip is reserved from the screen width. On a 720 px screen
        		// at density 2, a row may be 720 - 112 = 608 px wide.
        		maxRowWidth = displayWidth - Math.round( 2*DrawUtils.getPixelsFromDip( 28, context.getResources() ));
        	}
        	else
        	{
        		// Single-row mode reserves 140 dip. On the same 720 px screen at density 2, this
        		// leaves 720 - 280 = 440 px.
        		maxRowWidth = displayWidth - Math.round( DrawUtils.getPixelsFromDip(140, context.getResources() ));
        	}
        	
        	double totalWidth = 0;
        	int lineNumber = 1;
        	boolean linesExist = false;
        	int lineWithPadding = 0;
        	int lastLineIndex = 0;

        	// The first pass only measures. It counts rows, records the first row's width and its
        	// last index, and notes whether any icon exists. Icons are decoded again in the
        	// drawing pass below.
        	for (int i = 0; i < stop.mTransitLines.size(); i++) {
				MTransitLine line = stop.mTransitLines.get( i );
				if (line.icon != null) {
					
					// Lines without icon bytes are skipped in both passes, so they take no space
					// in the image.
					Bitmap lineBitmap = BitmapFactory.decodeByteArray(line.icon, 0, line.icon.length);
					// Each icon is scaled to iconHeight while keeping its aspect ratio. For
					// example, a 60 x 40 icon with iconHeight 56 gets floor(56 / 40 * 60) = 84 px.
					// With 6 px padding, it adds 90 to totalWidth.
					double lineWidth = Math.floor(iconHeight / (double)lineBitmap.getHeight() * lineBitmap.getWidth());
					
					totalWidth += lineWidth + iconPadding;
					
					// width of the first row and index before its last line
					if( lineNumber == 1 && totalWidth <= maxRowWidth	)
					{
						// This is one less than the index of the last icon that still fits the
						// first row; the +2 in the early return below turns it into a count. With
						// 90 px steps and a 440 px limit, the totals are 90, 180, 270, 360 and
						// then 450. The last update is at i = 3, so lastLineIndex is 2 and
						// lineWithPadding is 360 + 6 = 366.
						lastLineIndex = i-1;
						lineWithPadding = (int)totalWidth + iconPadding;
					}
					
					// On overflow, the current icon starts the next row. The running width
					// restarts from that icon alone.
					if (totalWidth > maxRowWidth) {
						lineNumber++;
						totalWidth = lineWidth + iconPadding;
					}
					
					linesExist = true;
				}
			}
        	
        	// A single-row image always gets one row of height, however many rows the first pass
        	// counted.
        	if( fitInSingleRow == true )
        		lineNumber = 1;
        	
        	Bitmap drawableLines = null;

        	if (linesExist) // bitmap
        	{
        		// Each row is iconHeight plus padding tall. Two rows at 56 px with 6 px padding
        		// give a height of 124 px.
        		int linesImageHeight = (int) Math.floor(lineNumber * (iconHeight + iconPadding));
        		// The bitmap width is the first row's measured width plus one extra padding. Later
        		// rows wrap against this same width.
        		int linesImgWidth = lineWithPadding;
        		drawableLines = Bitmap.createBitmap(linesImgWidth, linesImageHeight, Bitmap.Config.ARGB_8888);
			}
        	
        	int widthPosition = 0;
        	int heightPosition = 0;
			
        	// If no line had an icon, nothing is drawn and mLinesImage is set to null below.
        	if( drawableLines != null )
        	{
        		for (MTransitLine line : stop.mTransitLines) {
        			// Failures for one line are caught here, so a bad icon skips only that line
        			// and the loop goes on.
        			try {
        				if (line.icon != null) {
        					
        					Bitmap lineBitmap = BitmapFactory.decodeByteArray(line.icon, 0, line.icon.length);
        					int lineWidth = (int)Math.floor(iconHeight / (double)lineBitmap.getHeight() * lineBitmap.getWidth() );
        					
        					// The scaled width uses the same floor formula as the first pass, so
        					// positions match the measured row width.
        					lineBitmap = Bitmap.createScaledBitmap( lineBitmap, lineWidth, iconHeight, true);
        					
        					// With the earlier numbers, the fifth icon arrives at x = 360. Since
        					// 360 + 90 >= 366, it wraps to the next row.
        					if( widthPosition + (lineBitmap.getWidth() + iconPadding) >= drawableLines.getWidth()  )
        					{
        						widthPosition = 0;
        						heightPosition += lineBitmap.getHeight() + iconPadding; 
        						
        						// In single-row mode, the first wrap ends the method. The image
        						// then holds only the first row's icons.
        						if( fitInSingleRow == true )
        						{
        							widthPosition = 0;
        							stop.mLinesImage = drawableLines;
        							// With lastLineIndex 2, this gives 4, the number of icons
        							// drawn before the wrap. The stop stores this count, and the
        							// method returns it.
        							stop.mMoreLinesCount = lastLineIndex+2;//how many lines count is this bitmap holding
        							return stop.mMoreLinesCount;
        						}
        					}
        					
        					int xCoord = 0;
        					int yCoord = 0;
        					
        					// The scaled icon is copied pixel by pixel at the current row offset.
        					// xCoord follows x, and yCoord is reset to 0 for each column.
        					for( int x=0; x<lineBitmap.getWidth(); x++,xCoord++ )
        					{
        						for( int y=0; y<lineBitmap.getHeight(); y++,yCoord++ )
        						{
        							drawableLines.setPixel(  widthPosition + xCoord, heightPosition + yCoord, lineBitmap.getPixel( x, y ) );
        						}
        						yCoord = 0;
        					}
        					
        					// The next icon starts after this one's width plus the padding gap.
        					widthPosition += lineBitmap.getWidth() + iconPadding;
        				}
        			} catch (Exception e) {
        				// Only that line's icon is lost; the icons already drawn stay in the
        				// bitmap.
        				e.printStackTrace();
        			}
        		}
			}
        	
        	// This runs only when the outer try gets this far. After an exception or
        	// OutOfMemoryError before it, the stop keeps whatever mLinesImage it had.
        	stop.mLinesImage = drawableLines;
        	
        } catch (Exception e) {
        	e.printStackTrace();
		}
        catch(OutOfMemoryError e)
        {
            // An OutOfMemoryError, for example from createBitmap, is caught here, and the method
            // returns 0.
            e.printStackTrace();
        }
        
        // Every path that reaches here returns 0, including the multi-row path and the single-row
        // path when no wrap happened.
        return moreLinesCount;	
    }
    
    /**
     * Sets a full-size cached icon. Unlike setSmallDotMarker, it does not change the marker's
     * z-index or bound, so those keep their earlier values.
     */
    private static void setDrawableForMarker( final MapMarker marker, int drawableId )
    {
        marker.setDrawable( mDrawableHashMap.get( drawableId ) );
    }
    
    /**
     * Small dots get both a low z-index and a centered bound along with the drawable.
     */
    private static void setSmallDotMarker( final MapMarker marker, Drawable drawable )
    {
        marker.setDrawable( drawable );
        marker.setZIndex( MapMarker.Z_INDEX_LOW );
        marker.setDrawableBound( MapMarker.BOUND_CENTER );// small dots are centered on their location
    }
    
    /**
     * The focused drawable is always the full "selected" variant, even when the normal state is a
     * small dot. The bookmark flag picks the favorite variant for both the focused and the full
     * icon.
     */
    private static void setAttractionMapMarker( final MPointOfInterest poi, final MapMarker marker, boolean setSmallIcon )
    {
        int nId = poi.mIsBookmarked ? R.drawable.map_marker_attraction_favorite_selected : R.drawable.map_marker_attraction_selected; 
    	marker.setDrawableFocused( mDrawableHashMap.get( nId ) );
        
    	// setDrawableMarkerForPoi passes true only for markers that are not bookmarked, so from
    	// there a small dot never shows for a bookmarked POI.
    	if( setSmallIcon )
    	{
    	    setSmallDotMarker(marker, mDrawableHashMap.get( R.drawable.map_marker_attraction_smalldot ));
    	}
    	else 
    	{
    	    if( poi.mIsBookmarked )
    	        setDrawableForMarker( marker, R.drawable.map_marker_attraction_favorite );
    	    else
                setDrawableForMarker( marker, R.drawable.map_marker_attraction );
    	}
    }
    
    /**
     * Follows the same pattern as setAttractionMapMarker with the nightlife drawables.
     */
    private static void setNightlifeMapMarker( final MPointOfInterest poi, final MapMarker marker, boolean setSmallIcon )
    {
        int nId = poi.mIsBookmarked ? R.drawable.map_marker_nightlife_favorite_selected : R.drawable.map_marker_nightlife_selected;
    	marker.setDrawableFocused( mDrawableHashMap.get( nId ) );
    	
    	if( setSmallIcon )
    	{
    	    setSmallDotMarker(marker, mDrawableHashMap.get( R.drawable.map_marker_nightlife_smalldot ));
    	}
    	else
    	{
    	    if( poi.mIsBookmarked )
    	        setDrawableForMarker( marker, R.drawable.map_marker_nightlife_favorite );
    	    else
                setDrawableForMarker( marker, R.drawable.map_marker_nightlife );
    	}
    }
    
    /**
     * Follows the same pattern as setAttractionMapMarker with the shopping drawables.
     */
    private static void setShoppingMapMarker( final MPointOfInterest poi, final MapMarker marker, boolean setSmallIcon )
    {	
        int nId = poi.mIsBookmarked ? R.drawable.map_marker_shopping_favorite_selected : R.drawable.map_marker_shopping_selected;
    	marker.setDrawableFocused( mDrawableHashMap.get( nId ) );
    	
    	if( setSmallIcon )
    	{
    	    setSmallDotMarker(marker, mDrawableHashMap.get( R.drawable.map_marker_shopping_smalldot ));
    	}
    	else
    	{
    	    if( poi.mIsBookmarked )
    	        setDrawableForMarker( marker, R.drawable.map_marker_shopping_favorite );
    	    else
                setDrawableForMarker( marker, R.drawable.map_marker_shopping );
    	}
    }
    
    /**
     * Follows the same pattern as setAttractionMapMarker with the guided-tour drawables.
     */
    private static void setTourAttractionMapMarker( final MPointOfInterest poi,final MapMarker marker, boolean setSmallIcon )
    {
        int nId = poi.mIsBookmarked ? R.drawable.map_marker_guided_tour_favorite_selected : R.drawable.map_marker_guided_tour_selected;
    	marker.setDrawableFocused( mDrawableHashMap.get( nId ) );
    	
    	if( setSmallIcon )
    	{
    	    setSmallDotMarker(marker, mDrawableHashMap.get( R.drawable.map_marker_guided_tour_smalldot ));
    	}
    	else
    	{
    	    if( poi.mIsBookmarked )
    	        setDrawableForMarker( marker, R.drawable.map_marker_guided_tour_favorite );
    	    else
                setDrawableForMarker( marker, R.drawable.map_marker_guided_tour );
    	}
    }
    
    /**
     * Sets the normal and focused drawables for a POI marker. A recent check-in under a check-in
     * filter takes priority, then restaurant, lodging and things-to-do by type bits; any other POI
     * gets the attraction marker. The marker's position and the bookmark flag decide between a
     * full icon and a small dot.
     */
    public static void setDrawableMarkerForPoi( final MPointOfInterest poi, final MapMarker marker )
    {
    	SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        
        // For example, a marker at position 25 that is not bookmarked becomes a small dot. The
        // same marker bookmarked keeps its full favorite icon. A marker at position 5 always gets
        // the full icon.
        boolean setSmallIcon = marker.getPosition() >= DrawableHelper.MARKER_SMALL_DOT_LIMIT && !poi.mIsBookmarked;
        
        // The check-in icons apply only when the current filter contains every check-in bit and
        // the POI has a recent check-in. This branch ignores setSmallIcon and sets both bounds to
        // center-bottom.
        if( (searchContextHelper.mSearchFilter.searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN) == cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN && poi.mRecentCheckIn != null )
        {
        	marker.setDrawable( mDrawableHashMap.get( R.drawable.icon_map_checkin ) );
        	marker.setDrawableFocused( mDrawableHashMap.get( R.drawable.icon_map_checkin_selected ) );
        	marker.setDrawableFocusedBound( MapMarker.BOUND_CENTER_BOTTOM );
			marker.setDrawableBound( MapMarker.BOUND_CENTER_BOTTOM );
        }
        //restaurants
        else if( (cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT & poi.pointOfInterestType) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT )
        {
        	// Restaurants need every restaurant bit, as in getDrawableIdForPOIType, and are tested
        	// before lodging.
        	int nId = poi.mIsBookmarked ? R.drawable.map_marker_restaurant_favorite_selected : R.drawable.map_marker_restaurant_selected;
        	marker.setDrawableFocused( mDrawableHashMap.get( nId ) );
            
        	if( setSmallIcon )
        	{
        	    setSmallDotMarker(marker, mDrawableHashMap.get( R.drawable.map_marker_restaurant_smalldot ));
        	}
        	else
        	{
        	    if( poi.mIsBookmarked )
        	        setDrawableForMarker( marker, R.drawable.map_marker_restaurant_favorite );
        	    else
        	        setDrawableForMarker( marker, R.drawable.map_marker_restaurant );
        	}
        }
        //hotels
        else if( (cityguideConstants.SEARCH_ENTITY_TYPE_LODGING & poi.pointOfInterestType) != 0 )
        {
        	// Lodging matches on any shared bit and uses the same small-dot, favorite and selected
        	// scheme as restaurants.
        	int nId = poi.mIsBookmarked ? R.drawable.map_marker_hotel_favorite_selected : R.drawable.map_marker_hotel_selected;
        	marker.setDrawableFocused( mDrawableHashMap.get( nId ) );
            
        	if( setSmallIcon )
        	{
        	    setSmallDotMarker(marker, mDrawableHashMap.get( R.drawable.map_marker_hotel_smalldot ));
        	}
            else
            {
                if( poi.mIsBookmarked )
                    setDrawableForMarker( marker, R.drawable.map_marker_hotel_favorite );
                else
                    setDrawableForMarker( marker, R.drawable.map_marker_hotel );
            }
        }
        //attractions, shopping, nightlife, tours
        else if( (cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO & poi.pointOfInterestType) != 0 )
        {
        	// A POI carrying only one of these four type constants gets that type's marker. With
        	// more than one, the first type also present in the search filter wins, checked in the
        	// order attraction, nightlife, shopping, tour. With no filter match, the order becomes
        	// attraction, shopping, nightlife, tour. For example, a shopping and nightlife POI
        	// shows nightlife when the filter holds nightlife, and shopping when the filter holds
        	// neither.
        	boolean isAttraction = (poi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION;
        	boolean isNightlife = (poi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) == cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE;
        	boolean isShopping = (poi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) == cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING;
        	boolean isTour = (poi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION;
        	
        	//a POI with a single type gets that type's marker
        	if( isAttraction && !isShopping && !isNightlife && !isTour )//is it only attraction?
        		setAttractionMapMarker( poi, marker, setSmallIcon );
        	else if( !isAttraction && !isShopping && isNightlife && !isTour )//is it only nightlife
        		setNightlifeMapMarker( poi, marker, setSmallIcon );
        	else if( !isAttraction && isShopping && !isNightlife && !isTour )//is it only shopping
        		setShoppingMapMarker( poi, marker, setSmallIcon );
        	else if( !isAttraction && !isShopping && !isNightlife && isTour )//is it only tour
        		setTourAttractionMapMarker( poi, marker, setSmallIcon );
        	//multiple types, prefer the one in the current search filter
        	else if( isAttraction && ((searchContextHelper.mSearchFilter.searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) )
        		setAttractionMapMarker( poi, marker, setSmallIcon );//has attraction priority?
        	else if( isNightlife && ((searchContextHelper.mSearchFilter.searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) == cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) )
        		setNightlifeMapMarker( poi, marker, setSmallIcon );//has nightlife priority?
        	else if( isShopping && ((searchContextHelper.mSearchFilter.searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) == cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) )
        		setShoppingMapMarker( poi, marker, setSmallIcon );//has shopping priority?
        	else if( isTour && ((searchContextHelper.mSearchFilter.searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION) )
        		setTourAttractionMapMarker( poi, marker, setSmallIcon );//has tour priority?
        	else if( isAttraction )//no match in the search filter, attractions come first
        		setAttractionMapMarker( poi, marker, setSmallIcon );
        	else if( isShopping )
    			setShoppingMapMarker( poi, marker, setSmallIcon );
    		else if( isNightlife )
        		setNightlifeMapMarker( poi, marker, setSmallIcon );
    		else if( isTour )
        		setTourAttractionMapMarker( poi, marker, setSmallIcon );
        	else //defaults to attraction
        		setAttractionMapMarker( poi, marker, setSmallIcon );
        }
        //no known type bits
        else
        {
        	// This covers POIs with no restaurant, lodging or things-to-do bits.
        	setAttractionMapMarker( poi, marker, setSmallIcon );
        }
    }
    
    /**
     * Tours use only position and bookmark state. Beyond the limit, a bookmarked tour still
     * becomes a small dot, unlike POIs.
     */
    public static void setDrawableMarkerForTour( final MTour tour, final MapMarker marker )
    {
        // The z-index is reset first, so a marker that was a small dot before gets the default
        // z-index again when it moves under the limit.
        marker.setZIndex( MapMarker.Z_INDEX_DEFAULT );
        
        // For example, position 19 gets the full tour or favorite icon, and position 20 or more
        // gets the small dot.
        if( marker.getPosition() < DrawableHelper.MARKER_SMALL_DOT_LIMIT )
        {
        	if( tour.mIsBookmarked )
        	{
        		marker.setDrawable( mDrawableHashMap.get( R.drawable.map_marker_tour_favorite ) );
        	}
        	else
        	{
        		marker.setDrawable( mDrawableHashMap.get( R.drawable.map_marker_tour ) );
        	}
        }
        else
        {
            // Only the drawable and z-index change here. The bound is left as it was, unlike
            // setSmallDotMarker.
            marker.setDrawable( mDrawableHashMap.get( R.drawable.map_marker_tour_smalldot ) );
            marker.setZIndex( MapMarker.Z_INDEX_LOW );
        }
    }
    
    /**
     * User places load new drawables from resources instead of using the cache, since their icons
     * are not in it.
     */
    public static void setDrawableMarkerForUserPOI( final MUserPointOfInterest item, final MapMarker marker )
    {
    	Resources r = CGApplication.getInstance().getApplicationContext().getResources();
    	
    	SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        // This uses the same check-in rule as setDrawableMarkerForPoi, with a recent check-in
        // under a check-in filter.
        if( (searchContextHelper.mSearchFilter.searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN) == cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN && item.mRecentCheckIn != null )
        {
        	marker.setDrawable( r.getDrawable( R.drawable.icon_map_checkin ) );
        	marker.setDrawableFocused( r.getDrawable( R.drawable.icon_map_checkin_selected ) );
        	marker.setDrawableBound( MapMarker.BOUND_CENTER_BOTTOM );
			marker.setDrawableFocusedBound( MapMarker.BOUND_CENTER_BOTTOM );
        }
        else
        {
        	// The normal icon is centered. The focused bound is set to custom here and then given
        	// an explicit point once the focused drawable is known.
        	marker.setDrawableBound( MapMarker.BOUND_CENTER );
			marker.setDrawableFocusedBound( MapMarker.BOUND_CUSTOM );
			
			// The focused drawable must be set before getDrawableFocused is read below, since its
			// size decides the custom point.
			marker.setDrawableFocused( r.getDrawable( R.drawable.map_marker_custom_selected ) );
			marker.setDrawable( r.getDrawable( R.drawable.map_marker_custom ) );
			
			Drawable drawableFirst = marker.getDrawableFocused();
			if( drawableFirst != null )
			{
			    int intrinsicHeight = drawableFirst.getIntrinsicHeight();
		        int intrinsicWidth = drawableFirst.getIntrinsicWidth();
				// For a 40 x 60 focused drawable, the point is (20, round(0.23 * 60)) = (20, 14).
				// When the drawable is null, the bound stays BOUND_CUSTOM with no point set here.
				marker.setDrawableFocusedBound( new Point( intrinsicWidth/2, Math.round( 0.23f*intrinsicHeight )) );
			}
        }
    }
    
}
