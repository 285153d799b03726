package com.syritec.wrongtopicnotes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.ui.fragment.MainFragment;
import com.syritec.wrongtopicnotes.ui.fragment.MineFragment;

/**
 * Home screen: the notebook grid (MainFragment) and the mine tab (MineFragment), switched by the
 * two tabs at the bottom. Both fragments are added once and shown or hidden. onActivityResult is
 * not overridden, so results of screens a fragment starts for a result reach that fragment.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tab_main, tab_mine;
    private MainFragment mainFragment;
    private MineFragment mineFragment;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tab_main = (TextView) findViewById(R.id.tab_main);
        tab_mine = (TextView) findViewById(R.id.tab_mine);
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored both fragments.
        if (savedInstanceState == null) {
            mainFragment = new MainFragment();
            mineFragment = new MineFragment();
            fm.beginTransaction()
                    .add(R.id.home_container, mainFragment, "main")
                    .add(R.id.home_container, mineFragment, "mine")
                    .commit();
        } else {
            mainFragment = (MainFragment) fm.findFragmentByTag("main");
            mineFragment = (MineFragment) fm.findFragmentByTag("mine");
        }
        selectTab(R.id.tab_main);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        tab_main.setOnClickListener(this);
        tab_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_main:
            case R.id.tab_mine:
                selectTab(v.getId());
                break;
        }
    }

    private void selectTab(int id) {
        boolean main = id == R.id.tab_main;
        if (main) {
            getSupportFragmentManager().beginTransaction().show(mainFragment).hide(mineFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(mineFragment).hide(mainFragment).commit();
        }
        tab_main.setTextColor(getResources().getColor(main ? R.color.screens_tab_on : R.color.screens_tab_off));
        tab_mine.setTextColor(getResources().getColor(main ? R.color.screens_tab_off : R.color.screens_tab_on));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }
}
