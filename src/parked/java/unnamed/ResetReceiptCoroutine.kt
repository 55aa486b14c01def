package unnamed

// Block that AiCreationRevealReceiptDataSource.reset runs in its coroutine scope
fun receiptDataSourceResetReceipt(
    dataSource: AiCreationRevealReceiptDataSource,
    receipt: RevealReceipt,
): suspend CoroutineScope.() -> Any? = {
    AiCreationRevealReceiptDataSource.updateReceipts(dataSource, ReceiptUpdate(1, dataSource, receipt))
}
