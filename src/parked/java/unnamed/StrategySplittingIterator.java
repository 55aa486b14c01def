/*
 * Splitter iterator that keeps a SplitterConfig alongside the base iterator state set up from the
 * splitter and sequence.
 */
package unnamed;

public final class StrategySplittingIterator extends StringSplitter.SplitterBase {
   public final SplitterConfig splitter;

   public StrategySplittingIterator(SplitterConfig splitterConfig, StringSplitter stringSplitter, CharSequence sequence) {
      super(stringSplitter, sequence);
      this.splitter = splitterConfig;
   }
}
