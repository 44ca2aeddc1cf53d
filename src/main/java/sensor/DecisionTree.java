package sensor;

/** A binary decision tree in array form (sklearn layout): leaves have -1 children. */
public final class DecisionTree {
    public final int[] left;
    public final int[] right;
    public final double[] thresholds;
    public final int[] features;
    public final int[] classes;

    public DecisionTree(int[] left, int[] right, double[] thresholds, int[] features, int[] classes) {
        this.left = left;
        this.right = right;
        this.thresholds = thresholds;
        this.features = features;
        this.classes = classes;
    }

    /** The class of the leaf reached from node, going left while feature <= threshold. */
    public final int predict(double[] values, int node) {
        while (left[node] != -1) {
            node = values[features[node]] <= thresholds[node] ? left[node] : right[node];
        }
        return classes[node];
    }
}
