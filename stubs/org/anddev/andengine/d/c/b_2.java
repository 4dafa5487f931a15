package org.anddev.andengine.d.c;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Engine stand-in: a scene, holding entities, touch areas, update handlers and maybe a child scene. */
public class b_2 {

	private final List<org.anddev.andengine.d.a> children = new ArrayList<org.anddev.andengine.d.a>();
	private final List<e> touchAreas = new ArrayList<e>();
	private final List<org.anddev.andengine.c.b.a> updateHandlers = new ArrayList<org.anddev.andengine.c.b.a>();
	protected org.anddev.andengine.d.c.a.b background;
	private boolean newestAreaFirst;
	private b_2 childScene;
	private b_2 parentScene;

	public void c(org.anddev.andengine.d.a entity) {
		children.add(entity);
	}

	public void d(org.anddev.andengine.d.a entity) {
		children.remove(entity);
	}

	public List<org.anddev.andengine.d.a> getChildren() {
		return children;
	}

	/** Sorts the children by z-index. */
	public void p() {
		children.sort(Comparator.comparingInt(org.anddev.andengine.d.a::getZIndex));
	}

	public void f() {
		p();
	}

	public void a(org.anddev.andengine.d.c.a.b background) {
		this.background = background;
	}

	/** Touches try the most recently registered area first. */
	public void g() {
		newestAreaFirst = true;
	}

	public void a(org.anddev.andengine.c.b.a updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public void a(e touchArea) {
		touchAreas.add(touchArea);
	}

	public void b(e touchArea) {
		touchAreas.remove(touchArea);
	}

	public void a(b_2 child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		// The three modal flags are ignored here; in AndEngine they decide whether this scene
		// still draws, updates and takes touches beneath the child.
		childScene = child;
		child.parentScene = this;
	}

	public boolean b() {
		return childScene != null;
	}

	/** Closes this scene in its parent. */
	protected void back() {
		if (parentScene != null) {
			parentScene.childScene = null;
			parentScene = null;
		}
	}

	public void update(float secondsElapsed) {
		for (org.anddev.andengine.c.b.a handler : new ArrayList<org.anddev.andengine.c.b.a>(updateHandlers))
			handler.a(secondsElapsed);
	}

	/** Hands a touch to the child scene while one shows, else to the first area that holds it and takes it. */
	public boolean touch(org.anddev.andengine.e.a.a_2 touchEvent) {
		if (childScene != null)
			return childScene.touch(touchEvent);
		List<e> areas = new ArrayList<e>(touchAreas);
		for (int i = 0; i < areas.size(); i++) {
			e area = areas.get(newestAreaFirst ? areas.size() - 1 - i : i);
			if (area.contains(touchEvent.b(), touchEvent.c()) && area.a(touchEvent))
				return true;
		}
		return false;
	}
}
