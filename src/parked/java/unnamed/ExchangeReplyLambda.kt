/*
 * Reads replies until one matches the request's tx and op, and also its seq when expectedSeq is
 * set. Each reply is handed to the transport before it is checked, whether or not it matches.
 */
package unnamed

suspend fun exchangeReply(
    transport: GarminConnector,
    replies: MessageChannel<GarminReply>,
    request: PendingReply,
): GarminReply {
    var reply = replies.next()
    transport.handleReply(reply, request.tx)
    while (reply.tx != request.tx || reply.op != request.expectedOp || (request.expectedSeq != null && reply.seq != request.expectedSeq)) {
        reply = replies.next()
        transport.handleReply(reply, request.tx)
    }
    return reply
}
