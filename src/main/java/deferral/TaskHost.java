package deferral;

import java.util.ArrayList;

/** Tasks deferred until nothing blocks them (DispatchTask kind 1 drains them). */
public class TaskHost {
    public final ArrayList pendingTasks = new ArrayList();
    public Object blocker;
}
