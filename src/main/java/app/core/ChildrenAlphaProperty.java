/*
 * Animatable float property that fades every direct child of a ViewGroup by one shared alpha: set
 * stores the value in a view tag and applies it to each current child, and get reads that tag
 * back, giving 1 when nothing has been stored yet.
 */
package app.core;

import android.util.Property;
import android.view.ViewGroup;

public final class ChildrenAlphaProperty extends Property {
	public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");
	
	private ChildrenAlphaProperty(String propertyName) {
        super(Float.class, propertyName);
    }
	
	@Override
    public final Object get(Object object) {
		Object tag = ((ViewGroup) object).getTag(R.id.mtrl_internal_children_alpha_tag);
		return (tag != null ? (Float) tag : 1);
    }
	
	@Override
    public final void set(Object object,Object value) {
		final ViewGroup parent = (ViewGroup) object;
        float alpha = ((Float) value).floatValue();
        parent.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
		// Only children present at this moment are changed; views added later keep their own alpha
		// until set runs again.
		for (int i = 0, count = parent.getChildCount(); i < count; ++i)
		{
			parent.getChildAt(i).setAlpha(alpha);
		}
    }
}
