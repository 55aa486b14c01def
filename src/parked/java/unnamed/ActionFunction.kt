package unnamed

// Returns a callback that stores each received string in the given state
fun ActionFunction(target: da2<String>): (String) -> Unit = { input ->
    target.value = input
}

// Returns a callback that sets the given label and role 5 on the receiver
fun ActionFunction(label: String): (MotionEvent2) -> Unit =
    { event ->
        event.setDescription(label)
        event.setRole(5)
    }

// Returns a callback that ignores its argument and yields the given value
fun ActionFunction(buffer: rR0): (Boolean) -> rR0 = { input ->
    buffer
}
