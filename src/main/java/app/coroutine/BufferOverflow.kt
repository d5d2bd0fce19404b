package app.coroutine

// The buffer overflow strategy the flow copies name: kotlinx's own (the type FusibleFlow.fuse takes).
typealias BufferOverflow = kotlinx.coroutines.channels.BufferOverflow
