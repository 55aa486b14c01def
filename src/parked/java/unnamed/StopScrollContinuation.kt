package unnamed

// Empty scroll block; running it is enough to stop scrolling.
val stopScrollBlock: suspend ScrollingScope.() -> Unit = {}
