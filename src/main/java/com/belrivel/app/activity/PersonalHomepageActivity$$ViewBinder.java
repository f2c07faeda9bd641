/*
 * Binds four views from the homepage layout into the activity's fields and routes clicks on the
 * add-friend and blacklist buttons to the activity's single onClick; unbind clears the same
 * fields.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class PersonalHomepageActivity$$ViewBinder<T extends PersonalHomepageActivity> implements ButterKnife
        .ViewBinder<T> {
    @Override
    public void bind( final ButterKnife.Finder finder, final T target, Object source ) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing, so every view
        // looked up here must exist under source.
        view = finder.findRequiredView( source, R.id.title_view, "field 'titleView'" );
        target.titleView = finder.castView( view, R.id.title_view, "field 'titleView'" );
        view = finder.findRequiredView( source, R.id.irc, "field 'irc'" );
        target.irc = finder.castView( view, R.id.irc, "field 'irc'" );
        view = finder.findRequiredView( source, R.id.add_friend, "field 'addFriend' and method 'onClick'" );
        target.addFriend = finder.castView( view, R.id.add_friend, "field 'addFriend'" );
        // Both buttons get a debouncing wrapper around the same target handler, which tells them
        // apart by view id.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.onClick( p0 );
            }
        } );
        view = finder.findRequiredView( source, R.id.add_black_list, "field 'addBlackList' and method 'onClick'" );
        target.addBlackList = finder.castView( view, R.id.add_black_list, "field 'addBlackList'" );
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.onClick( p0 );
            }
        } );
    }

    @Override
    public void unbind( T target ) {
        // Clearing the fields lets the views be released after unbind; the click listeners set on
        // the views are not removed here.
        target.titleView = null;
        target.irc = null;
        target.addFriend = null;
        target.addBlackList = null;
    }
}
