/*
 * Base for a pluggable unit that computes a Result in the background and orders itself among other
 * kits by declared dependencies. context, fabric, callback and idManager stay null until
 * initialize sets them. The context is wrapped with the kit's identifier and a path made of
 * .Fabric, the file separator and the identifier, for example .Fabric/abc for identifier abc on
 * Unix.
 */
package app.core;

import android.content.Context;

import java.io.File;

public abstract class Kit<Result> implements Comparable {


    public Context context;
    public Fabric fabric;
    protected IdManager idManager;
    protected InitTask<Result> initTask;
    Callback<Result> callback;

    final KitDependencies annotation = getClass().getAnnotation(KitDependencies.class);

    {
        this.initTask = new InitTask<>(this);
    }

    protected abstract Result doInBackground();

    public abstract String getVersion();

    public abstract String getIdentifier();


    @Override
    public int compareTo(Object another) {
        Kit other = (Kit) another;

        // A kit sorts after any kit whose class is, or extends, one listed in its KitDependencies;
        // for example, if A lists B's class, A.compareTo(B) is 1. With no dependency either way,
        // annotated kits sort after unannotated ones, and two of the same kind compare equal.
        if (this.dependsOn(other)) {
            return 1;
        }
        if (other.dependsOn(this)) {
            return -1;

        }
        if (annotation != null && other.annotation == null) return 1;
        if (annotation == null && other.annotation != null) return -1;

        return 0;


    }


    final void initialize(final Context context,
                          final Fabric fabric,
                          final Callback<Result> callback,
                          final IdManager idManager) {
        this.fabric = fabric;
        this.context = new KitContextWrapper(context
                , getIdentifier()
                , new StringBuilder(".Fabric").append(File.separator)
                .append(getIdentifier()).toString());
        this.callback = callback;
        this.idManager = idManager;
    }

    protected boolean isInitializable() {
        return true;
    }

    private boolean dependsOn(Kit other) {

        if (annotation != null) {
            Class[] dependencies = annotation.dependencies();

            for (Class dependency : dependencies) {

                if (dependency.isAssignableFrom(other.getClass()))
                    return true;
            }

        }
        return false;
    }


}
