// Stand-in for the TTS SDK's audio player states (model.PlayerState).
package model

enum class PlayerState { IDLE, LOADING, READY, PLAYING, PAUSED, COMPLETED, ERROR }
