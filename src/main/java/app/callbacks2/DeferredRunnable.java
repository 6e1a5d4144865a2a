/*
 * Runnable wrapper that calls the held task's a() when run; the stored kind is kept, but every
 * kind value takes the same branch.
 */
package app.callbacks2;

public final class DeferredRunnable implements Runnable
{
	public final androidx.camera.core.q_2 task;
	public final int kind;

	public DeferredRunnable(androidx.camera.core.q_2 spatialTask, int i) {
		this.kind = i;
		this.task = spatialTask;
	}

	@Override
	public final void run()
	{
		switch (this.kind) {
			default: task.a(); break;
		}
	}
}
