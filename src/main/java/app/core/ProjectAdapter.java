/*
 * Shows project names in a RecyclerView and passes taps and long presses, as adapter positions, to
 * a ProjectActionListener. onCreateViewHolder inflates a row and wraps it in a ProjectViewHolder.
 * onBindViewHolder fills in the name and sets click handlers that capture the bound position. The
 * list is held by reference, so getItemCount and binding follow whatever the caller puts in it.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensabex.fieldassistant.models.Project;

import java.util.List;

public final class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder> {
    private List<Project> projects;
    ProjectActionListener listener;

    public interface ProjectActionListener {
        void onItemClick(int position);
        void onItemLongClick(View v, int position);
    }

    public ProjectAdapter(List<Project> projects, ProjectActionListener listener) {
        this.projects = projects;
        this.listener = listener;
    }

    @Override
    public final ProjectViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with the parent for layout params but does not attach, leaving that to the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_projects, parent, false);
        ProjectViewHolder holder = new ProjectViewHolder(view);
        // Every row view gets the same fixed id.
        view.setId(1000);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ProjectViewHolder holder, int position) {
        Project project = projects.get(position);
        holder.nameView.setText(project.getProjectName());

        // Set click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // position is the value captured at bind time. If items move without a rebind, the
                // callback gets the old index.
                listener.onItemClick(position);
            }
        });

        // Set long click listener
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                listener.onItemLongClick(v, position);
                // Always consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public final int getItemCount() {
        return projects.size();
    }

    /**
     * Keeps its own itemView reference along with the name view found in the row layout.
     */
    final class ProjectViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View itemView;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.projectName);
        }
    }
}
