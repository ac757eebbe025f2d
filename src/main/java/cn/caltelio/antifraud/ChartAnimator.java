/*
 * Moves each point of a chart's data sets along a straight path from a start position to its
 * plotted position, one frame at a time. animate sets the shared easing state to 0 and calls
 * prepare, which works out the start points. startAnimation then builds one PathMeasure per point
 * and staggers each entry's start time. update samples each eased position into the data sets and,
 * while time remains, posts frameRunnable 20 ms ahead. frameRunnable reads the chart view stored
 * by startAnimation, calls update again and redraws.
 */
package cn.caltelio.antifraud;

import android.graphics.Path;
import android.graphics.PathMeasure;

import cn.caltelio.lib.widget.chartview.view.ChartView;

import java.util.ArrayList;

public class ChartAnimator {
  /**
   * Time in ms that one entry takes to travel its path; an entry's progress is its elapsed time
   * divided by this.
   */
  private int itemDuration;
  private boolean playing;
  private ChartView chartView;
  private long duration;
  private EasingFunction easing;
  private Runnable frameRunnable;
  private long startTime;
  private long elapsed;
  private float[] startAlphas;
  private int targetAlpha;
  private long[] itemStartTimes;
  private long[] itemElapsed;
  /**
   * Start position as a fraction of the inner chart size, or -1 to start from the chart's zero
   * position; prepare turns it into pixels.
   */
  private float fixedX;
  private float fixedY;
  private boolean cancelled;
  private Runnable endAction;
  /**
   * Fraction from 0 that lets entries overlap: 0 runs them one after another, and larger values
   * start later entries earlier and give each entry more time.
   */
  private float overlapFactor;
  private PathMeasure pathMeasures[][];
  /**
   * Maps time slot i to the index of the entry that starts in that slot; without a preset order it
   * is 0..n-1.
   */
  private int overlapOrder[];

  /**
   * Eases each point with the given function over duration ms. Points start at the zero position,
   * the sets' alpha is left as it is, and each frame updates the points and redraws the chart.
   */
  public ChartAnimator(EasingFunction easing, long duration) {
    this.easing = easing;
    this.duration = duration;
    this.targetAlpha = -1;
    this.fixedX = -1;
    this.fixedY = -1;
    this.frameRunnable = new Runnable() {
      @Override
      public void run() {
        update(chartView.getData());
        chartView.invalidate();
      }
    };
  }

  /**
   * Takes start and end coordinates per set, each as [entry][x,y]; every set must have as many
   * entries as the first, and an empty list or zero entries throws.
   */
  private ArrayList<ChartDataSet> startAnimation(ChartView chartView,
                                                 ArrayList<float[][]> mainPoints,
                                                 ArrayList<float[][]> finPoints) {
    int setsNumber = mainPoints.size();
    int entriesNumber = mainPoints.get(0).length;

    this.chartView = chartView;
    this.itemElapsed = new long[entriesNumber];

    if (overlapOrder == null) {
      this.overlapOrder = new int[entriesNumber];
      for (int i = 0; i < overlapOrder.length; i++) {
        overlapOrder[i] = i;
      }
    }
    else if (overlapOrder.length != entriesNumber) {
      throw new IllegalArgumentException("Size of overlap order different than set's entries size.");
    }
    // The slot uses long division, so 1000 ms over 4 entries gives 250 ms, and itemDuration is 250
    // plus overlapFactor times the remaining 750, e.g. 625 ms at 0.5.
    this.itemDuration = (int) ((duration / entriesNumber * 1f) + ((duration - (duration / entriesNumber * 1f)) * overlapFactor));

    this.pathMeasures = new PathMeasure[setsNumber][entriesNumber];

    for (int i = 0; i < setsNumber; i++) {
      for (int j = 0; j < entriesNumber; j++) {
        Path path = new Path();
        path.moveTo(mainPoints.get(i)[j][0], mainPoints.get(i)[j][1]);
        path.lineTo(finPoints.get(i)[j][0], finPoints.get(i)[j][1]);
        pathMeasures[i][j] = new PathMeasure(path, false);
      }
    }

    itemStartTimes = new long[entriesNumber];
    startTime = System.currentTimeMillis();
    for (int i = 0; i < entriesNumber; i++) {
      // Slot i begins i slots after startTime and is pulled back by overlapFactor of that offset:
      // with 250 ms slots and 0.5, slot 2 starts 500 - 250 = 250 ms in.
      long start = startTime + i * (duration / entriesNumber);
      long startWithDelay = start - (long) (overlapFactor * (start - startTime));
      itemStartTimes[overlapOrder[i]] = startWithDelay;
    }
    playing = true;
    return update(this.chartView.getData());
  }

  /**
   * Samples a point on a path between start and finish point
   *
   * @param setIndex Index of a set from which we get currently updated value
   * @param entryIndex Index of an entry in a set
   * @param progress A progress of animation - usually a float value from [0, 1] range
   * @param result Array to which a result should be set
   * @return True if sampling was successful, false otherwise
   */
  private boolean samplePoint(int setIndex, int entryIndex, float progress, float result[]) {
    float easedProgress = easing.ease(progress);
    float distance = pathMeasures[setIndex][entryIndex].getLength() * easedProgress;
    return pathMeasures[setIndex][entryIndex].getPosTan(distance, result, null);
  }

  private float getItemProgress(int i) {
    return itemElapsed[i] * 1f / itemDuration;
  }

  private ArrayList<ChartDataSet> prepare(ChartView chartView) {
    ArrayList<ChartDataSet> sets = chartView.getData();

    // A fixed fraction counts from the left edge of the inner chart, so 0.25 on an inner area from
    // 100 to 500 gives 200; fixedY counts up from the bottom.
    float fixedX = this.fixedX != -1 ? chartView.getInnerChartLeft() + ((chartView.getInnerChartRight() - chartView.getInnerChartLeft()) * this.fixedX) : chartView.getZeroPosition();
    float fixedY = this.fixedY != -1 ? chartView.getInnerChartBottom() - ((chartView.getInnerChartBottom() - chartView.getInnerChartTop()) * this.fixedY) : chartView.getZeroPosition();

    int setsCount = sets.size();
    int pointsCount = sets.get(0).size();

    startAlphas = new float[setsCount];
    ArrayList<float[][]> mainPoints = new ArrayList<>(setsCount);
    ArrayList<float[][]> finPoints = new ArrayList<>(setsCount);

    for (int i = 0; i < setsCount; i++) {
      startAlphas[i] = sets.get(i).getAlpha();
      float[][] finPointsSet = new float[pointsCount][2];
      float[][] mainPointSet = new float[pointsCount][2];
      for (int j = 0; j < pointsCount; j++) {
        // A vertical chart without a fixed x keeps each point's own x, so points move only along y
        // from the zero line; a horizontal chart keeps y and moves x.
        if (this.fixedX != -1 || chartView.getOrientation() != ChartView.Orientation.VERTICAL) {
          mainPointSet[j][0] = fixedX;
        }
        else {
          mainPointSet[j][0] = sets.get(i).getItem(j).getX();
        }

        if (this.fixedY != -1 || chartView.getOrientation() != ChartView.Orientation.HORIZONTAL) {
          mainPointSet[j][1] = fixedY;
        }
        else {
          mainPointSet[j][1] = sets.get(i).getItem(j).getY();
        }

        finPointsSet[j][0] = sets.get(i).getItem(j).getX();
        finPointsSet[j][1] = sets.get(i).getItem(j).getY();
      }
      mainPoints.add(mainPointSet);
      finPoints.add(finPointsSet);
    }

    // state 0 eases in: animate from the start points to the data points
    if (easing.getState() == 0) {
      return startAnimation(chartView, mainPoints, finPoints);
    }
    else {
      // Any other state swaps the arguments, so points move from their data position back to the
      // start position.
      return startAnimation(chartView, finPoints, mainPoints);
    }
  }

  private ArrayList<ChartDataSet> update(ArrayList<ChartDataSet> sets) {
    int setsCount = sets.size();
    int pointsCount = sets.get(0).size();

    long currentTime = System.currentTimeMillis();
    elapsed = currentTime - startTime;
    for (int i = 0; i < pointsCount; i++) {
      long itemElapsedDelayed = currentTime - itemStartTimes[i];
      // Entries whose start time has not yet come stay at progress 0.
      if (itemElapsedDelayed < 0) {
        itemElapsed[i] = 0;
      }
      else {
        itemElapsed[i] = itemElapsedDelayed;
      }
    }

    if (elapsed > duration) {
      elapsed = duration;
    }

    float[] result = new float[2];
    for (int i = 0; i < setsCount; i++) {
      for (int j = 0; j < pointsCount; j++) {
        float progress = getItemProgress(j);
        // state 1 eases out
        if (targetAlpha != -1 && easing.getState() != 1) {
          sets.get(i).setAlpha(easing.ease(progress) * targetAlpha * startAlphas[i]);
        }
        // When sampling fails, the point keeps the position it already has.
        if (!samplePoint(i, j, progress, result)) {
          result[0] = sets.get(i).getItem(j).getX();
          result[1] = sets.get(i).getItem(j).getY();
        }
        sets.get(i).getItem(j).setPosition(result[0], result[1]);
      }
    }

    // Each pass posts one more frame 20 ms later while elapsed is below duration and the animation
    // is not cancelled; otherwise the timers reset, endAction runs and playing turns false.
    if (elapsed < duration && !cancelled) {
      chartView.postDelayed(frameRunnable, 20);
      elapsed += 20;
    }
    else {
      elapsed = 0;
      startTime = 0;
      if (endAction != null) endAction.run();
      playing = false;
    }
    return sets;
  }

  public ArrayList<ChartDataSet> animate(ChartView chartView) {
    // The state is static, so setting it to 0 changes it for every EasingFunction.
    easing.setState(0);
    return prepare(chartView);
  }

  public boolean isPlaying() {
    return playing;
  }
}
