/*
 * Builds the composable for each pager page. It picks an OnboardingPage for the page index and
 * derives a display number, a page total and two flags from the view state. It then renders
 * OnboardingStartPage with a remembered page-change handler and finish callback.
 */
package unnamed

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

class OnboardingPager(
  private val startPage: Int,
  private val pages: List<OnboardingPage>,
  private val pagerState: OnboardingViewState,
  private val onPageChanged: () -> Unit,
  private val coroutineScope: CoroutineScope,
  private val pageFlow: OnboardingPagerState,
  private val onFinish: () -> Unit,
  private val fallbackPages: List<OnboardingPage>
) {
  /**
   * With startPage 0, every page index renders pages[0], or fallbackPages.first() if pages is
   * empty. Otherwise the index is clamped to the last page, and an empty pages list makes coerceIn
   * throw. For example, startPage 2, three pages and page 5 give pageNumber 2, a shown number of 3
   * and nPages 2.
   */
  val content: @Composable PagerScope.(page: Int) -> Unit = { page ->
    val pageCount = pages.size
    val pageNumber = if (startPage == 0) 0 else page.coerceIn(0, pageCount - 1)
    val firstFullSizePageIndex = pageNumber + 1
    val base = if (startPage >= 1) startPage else 1
    val pageContent = if (pageNumber in pages.indices) pages[pageNumber] else fallbackPages.first()
    val isLastInitialData = startPage > 0 && pageNumber == pageCount - 1 &&
        pagerState.state is StartViewState.Loaded &&
        (pagerState.state as StartViewState.Loaded).data.isInitial
    val reduceMotion = pagerState.state is StartViewState.Loading
    val pageChangeHandler = remember(pages, startPage, pageNumber, onPageChanged, coroutineScope, pageFlow) {
      // Because pageNumber is among the keys, each page keeps its own handler across
      // recompositions and gets a new one whenever any key changes.
      PageChangeHandler(
        startPage,
        pageNumber,
        pages,
        onPageChanged,
        coroutineScope,
        pageFlow,
      )
    }
    val finishAction = remember(onFinish) {
      { onFinish() }
    }
    OnboardingStartPage(
      pageNumber = firstFullSizePageIndex,
      nPages = base,
      pageContent = pageContent,
      isLastInitialData = isLastInitialData,
      reduceMotion = reduceMotion,
      onPageChanged = pageChangeHandler,
      onFinish = finishAction
    )
  }
}
