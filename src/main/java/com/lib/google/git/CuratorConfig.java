/*
 * Fetches a text list over HTTP, parses it into entries of up to six positional fields, sorts them
 * and hands them to a callback. A caller gets a Loader from newLoader, sets a listener, then calls
 * load. The fetch result arrives in HttpFetcher's callback, which builds ConfigEntry objects and
 * passes the list on through notifyListener. A failed fetch reports null, while an empty body
 * reports an empty list.
 */
package com.lib.google.git;

import android.content.Context;

import com.lib.with.ctil.DoubleHashListFactory;
import com.lib.with.ctil.HashTokenListFactory;
import com.lib.with.util.HttpFetcher;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CuratorConfig
{
    private CuratorConfig()
    {
    }


    public static Loader newLoader( Context context )
    {
        return new Loader( context );
    }


    public static class Loader
    {
        private static final String configUrl = "https://apps.example/home/list.txt";

        Context         context;
        /**
         * Optional, and read only when the response arrives, so notifyListener drops the results
         * while it is null.
         */
        LoadCallback    listener;


        private Loader( Context context )
        {
            this.context = context;
        }


        private void notifyListener( ArrayList<ConfigEntry> entries )
        {
            if ( listener != null )
                listener.onLoaded( entries );
        }


        /**
         * Returns this so that newLoader(context).setListener(cb).load() can be chained.
         */
        public Loader setListener( LoadCallback listener )
        {
            this.listener = listener;
            return this;
        }


        public void load()
        {
            // The system property "curator.url" points the list at another server, e.g. one on this machine.
            HttpFetcher.create( System.getProperty( "curator.url", configUrl ) ).setListener( new HttpFetcher.Request.Callback()
            {
                @Override public void onSuccess( String result )
                {
                    ArrayList<ConfigEntry>  listConfig = new ArrayList<>();

                    // A body that StringChecks.isNotEmpty rejects gives an empty list rather than
                    // null, so callers can tell it apart from a failed fetch.
                    if ( !StringChecks.isNotEmpty( result ) )
                    {
                        notifyListener( listConfig );
                        return;
                    }

                    // The body is split into records here, and each record is split into its
                    // fields in the loop below.
                    ArrayList<String>   listValue = DoubleHashListFactory.getParsed( result ).getItems();

                    if ( listValue == null )
                        return;

                    for ( int i = 0; i < listValue.size(); ++i )
                    {
                        listConfig.add( new ConfigEntry( HashTokenListFactory.getParsed( listValue.get( i ) ).getItems() ) );
                    }

                    Collections.sort( listConfig, new Comparator<ConfigEntry>()
                    {
                        @Override public int compare( ConfigEntry o1, ConfigEntry o2 )
                        {
                            return StringComparisonUtil.compareText( o1.getGroup(), o2.getGroup() ).getResult();
                        }
                    } );

                    // Collections.sort is stable, so this second sort orders by order and keeps
                    // the group order among entries it ranks equal. If both comparisons rank
                    // ascending, (order 1, group c), (2, b), (1, a) end as (1, a), (1, c), (2, b).
                    Collections.sort( listConfig, new Comparator<ConfigEntry>()
                    {
                        @Override public int compare( ConfigEntry o1, ConfigEntry o2 )
                        {
                            return StringComparisonUtil.compareNumber( o1.getOrder(), o2.getOrder() ).getResult();
                        }
                    } );

                    notifyListener( listConfig );
                }


                @Override public void onError( int statusCode )
                {
                    notifyListener( null );
                }
            } );
        }


        public interface LoadCallback
        {
            void onLoaded( ArrayList<ConfigEntry> listConfig );
        }
    }


    public static class ConfigEntry
    {
        String      code;
        String      group;
        String      label;
        String      note;
        int         order;
        String      url;


        /**
         * Fields are taken by position: code, label, order, group, url, note. Missing fields stay
         * null and order stays 0. An order that is not an integer also leaves 0, so [x, Name, abc]
         * gives order 0 and a null group.
         */
        public ConfigEntry( ArrayList<String> values )
        {
            if ( values.size() > 0 )
                code = values.get( 0 );

            if ( values.size() > 1 )
                label = values.get( 1 );

            if ( values.size() > 2 )
            {
                try
                {
                    order = Integer.parseInt( values.get( 2 ) );
                }
                catch ( NumberFormatException e )
                {
                    e.printStackTrace();
                }
            }

            if ( values.size() > 3 )
                group = values.get( 3 );

            if ( values.size() > 4 )
                this.url = values.get( 4 );

            if ( values.size() > 5 )
                this.note = values.get( 5 );
        }


        public String getUrl()
        {
            return url;
        }


        public String getLabel()
        {
            return label;
        }


        public int getOrder()
        {
            return order;
        }


        public String getGroup()
        {
            return group;
        }


        public String getCode()
        {
            return code;
        }


        public String getNote()
        {
            return note;
        }
    }
}
