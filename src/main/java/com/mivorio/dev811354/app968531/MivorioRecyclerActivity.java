/*
 * Turns a list of class names into tappable tiles in a two-column grid. onCreate lets the base
 * class apply the theme and layout first, then finds the recycler in photo_index_main and attaches
 * the adapter. The adapter reads the names once, labels each tile from the manifest, and routes a
 * tap through Navigator so the interstitial comes before the screen.
 */
package com.mivorio.dev811354.app968531;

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
 * Lists the screens named by getActivityClassNames() as tiles; a tap opens the screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    protected void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls setupLayout, so the recycler exists only after this call.
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        // Two is the preferred column count; ColumnGridLayoutManager may add columns on wide
        // lists.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new ActivityAdapter());
    }

    final class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Entries are names relative to the package.
        private final String[] classNames = getActivityClassNames();

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_tile, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A name such as Gallery201193 becomes the package name followed by .Gallery201193.
            final ComponentName component
                    = new ComponentName(getPackageName(), getPackageName() + "." + classNames[position]);

            // The tile shows the screen's label from the manifest.
            PackageManager packageManager = getPackageManager();
            // A name with no manifest entry shows as the raw class name instead of a label.
            try {
                ((TextView) holder.itemView).setText(
                        packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                ((TextView) holder.itemView).setText(classNames[position]);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigator starts the screen only when its interstitial helper runs the
                    // pending action.
                    Navigator.startActivity(MivorioRecyclerActivity.this, new Intent().setComponent(component));
                }
            });
        }
    }
}
