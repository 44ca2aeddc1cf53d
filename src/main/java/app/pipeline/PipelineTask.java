package app.pipeline;

import app.core2.LocationPipeline;

/**
 * Step of the scan pipeline. Step 0 starts the pipeline and its providers (state 1), step 1 stops
 * them (state 0);
 * neither runs while the pipeline is disabled or paused.
 */
public final class PipelineTask implements Runnable {

    public final LocationPipeline pipeline;
    public final int step;

    public PipelineTask(LocationPipeline pipeline, int step) {
        this.pipeline = pipeline;
        this.step = step;
    }

    @Override
    public void run() {
        LocationPipeline p = pipeline;
        if (!p.enabled || p.paused) {
            return;
        }
        if (step == 0) {
            p.started = true;
            p.state = 1;
            if (p.providers != null) {
                p.providers.start();
            }
        } else {
            p.started = false;
            p.state = 0;
            if (p.providers != null) {
                p.providers.stop();
            }
        }
    }
}
