/*
 * Builds the dashboard from a string array of section class names. onCreate lets the base class
 * apply the theme and inflate dashboard_main, sets up the action bar, and then attaches a
 * ColumnGridLayoutManager and an adapter over getDashboardActivityNames. Each row shows the
 * section's manifest label and, when tapped, starts that section through Navigator.
 */
package com.mivorio.dev637672.app697563;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the app's sections (activity_000_classes) in a column grid; tapping one opens it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
  /**
   * The column count meant for ColumnSizing's base width; DashboardTest shows it becoming 4 on a
   * grid 1080 px wide whose base width is 600 px.
   */
  private static final int INITIAL_COLUMNS = 2;

  protected RecyclerView recyclerView;

  @Override
  protected void inflateLayout() {
    setContentView(R.layout.dashboard_main);
  }

  @Override
  public String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  /**
   * Simple class names, in this app's package, of the sections the dashboard lists.
   */
  protected String[] getDashboardActivityNames() {
    // Protected so that a subclass can list other sections; by default the dashboard lists all of
    // activity_000_classes.
    return getActivityClasses();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupActivity();
    // Valid only after super.onCreate, which inflates the layout that holds this view.
    recyclerView = findViewById(R.id.recycler);
    recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, INITIAL_COLUMNS));
    recyclerView.setAdapter(new SectionAdapter(getDashboardActivityNames()));
  }

  private final class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {
    private final String[] names;

    SectionAdapter(String[] names) {
      this.names = names;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SectionHolder(LayoutInflater.from(parent.getContext())
          .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
      ComponentName component = new ComponentName(getPackageName(), getPackageName() + "." + names[position]);
      // Set on every bind because holders are recycled; onClick reads whatever component was bound
      // last.
      holder.component = component;
      try {
        PackageManager packageManager = getPackageManager();
        // Uses the manifest label, for example Photos for the first section in LauncherTest; a
        // name with no declared activity falls back to the raw class name.
        holder.label.setText(packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
      } catch (PackageManager.NameNotFoundException e) {
        holder.label.setText(names[position]);
      }
    }

    @Override
    public int getItemCount() {
      return names.length;
    }
  }

  private final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView label;
    ComponentName component;

    SectionHolder(View itemView) {
      super(itemView);
      label = itemView.findViewById(android.R.id.text1);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      Navigator.startActivity(MivorioRecyclerActivity.this, new Intent().setComponent(component));
    }
  }
}
