/*
 * Hosts one BusinessGroupFragment in R.id.content and passes the launching intent's "title" and
 * "category_id" extras on to it as fragment arguments. onCreate reads the extras into a Bundle and
 * hands it to initFragment. initFragment registers the activity with BaseApplication, then reuses
 * a fragment already in the container or adds a new one.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.fragment.BusinessGroupFragment;

public class CircleDisplayActivity extends FragmentActivity {

    FragmentManager fragmentManager;
    BusinessGroupFragment businessGroupFragment;
    String title = "";
    String category_id = "";


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_product_retail_store );
        // getStringExtra returns null when the extra is absent, so the empty defaults are replaced
        // and a null is put into the bundle.
        title = getIntent().getStringExtra( "title" );
        category_id = getIntent().getStringExtra( "category_id" );
        Bundle bundle = new Bundle();
        bundle.putString( "title", title );
        bundle.putString( "category_id", category_id );
        initFragment( bundle );
    }

    private void initFragment(Bundle bundle){
        fragmentManager = getSupportFragmentManager();
        BaseApplication.baseApplication.addActivity( this );
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The field starts null on every new instance, so a fragment already restored by the
        // fragment manager is picked up first and the add branch is taken only when none exists.
        if( businessGroupFragment == null && fragmentManager.findFragmentById( R.id.content ) instanceof BusinessGroupFragment ) {
            businessGroupFragment = (BusinessGroupFragment) fragmentManager.findFragmentById( R.id.content );
        }
        if( businessGroupFragment == null ) {
            businessGroupFragment = new BusinessGroupFragment();
            // Only a newly created fragment receives these arguments; a reused fragment keeps the
            // arguments it was first given.
            businessGroupFragment.setArguments( bundle );
            // commitAllowingStateLoss lets the commit run after state has been saved, at the cost
            // that the change may be lost on restore.
            transaction.add( R.id.content, businessGroupFragment ).commitAllowingStateLoss();
        } else {
            transaction.show( businessGroupFragment ).commitAllowingStateLoss();
        }
    }
}
