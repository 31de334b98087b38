package bus

/** A broadcast to the answer text holders: "dismissAllPop", "dismissAllPopDelayed", "ttsStateStop". */
data class Event(val type: String?)
