package org.anddev.andengine.d.c.b;

import java.util.ArrayList;
import java.util.List;

/** Engine stand-in: a menu scene, its items in a column centred on the camera. */
public class a_2 extends org.anddev.andengine.d.c.b_2 {

	private final org.anddev.andengine.c.a.a_2 camera;
	private final List<org.anddev.andengine.d.c.b.b.a> items = new ArrayList<org.anddev.andengine.d.c.b.b.a>();
	private b_2 listener;

	public a_2(org.anddev.andengine.c.a.a_2 camera) {
		this.camera = camera;
	}

	public void a(org.anddev.andengine.d.c.b.b.a item) {
		items.add(item);
		c((org.anddev.andengine.d.a) item);
	}

	public List<org.anddev.andengine.d.c.b.b.a> getItems() {
		return items;
	}

	/** Lays the items out in a column centred on the camera. */
	public void u() {
		float total = 0;
		for (org.anddev.andengine.d.c.b.b.a item : items)
			total += ((org.anddev.andengine.d.a) item).b_();
		float y = camera.y + (camera.height - total) / 2;
		for (org.anddev.andengine.d.c.b.b.a item : items) {
			org.anddev.andengine.d.a entity = (org.anddev.andengine.d.a) item;
			entity.a(camera.x + (camera.width - entity.a_()) / 2, y);
			y += entity.b_();
		}
	}

	/** Shows no background. */
	public void a() {
		background = null;
	}

	public void a(b_2 listener) {
		this.listener = listener;
	}

	/** Closes the menu in its parent scene. */
	public void t() {
		back();
	}

	@Override
	public boolean touch(org.anddev.andengine.e.a.a_2 touchEvent) {
		if (touchEvent.e() != 1 || listener == null)
			return false;
		for (org.anddev.andengine.d.c.b.b.a item : new ArrayList<org.anddev.andengine.d.c.b.b.a>(items))
			if (item.contains(touchEvent.b(), touchEvent.c()))
				return listener.a(item);
		return false;
	}
}
