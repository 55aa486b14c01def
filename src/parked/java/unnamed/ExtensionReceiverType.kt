package unnamed

/** Maps a callable to the type of its extension receiver, which must be present. */
val extensionReceiverType: (CallableMember) -> TypeReference = { it.extensionReceiverParameter!!.type }
