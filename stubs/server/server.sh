#!/usr/bin/env bash
# Starts/stops the stand-in translation & speech server (StandInServer.java) in the background.
# Usage: stubs/server/server.sh start|stop     Port: $STAND_IN_PORT (default 8765).
set -euo pipefail
cd "$(dirname "$0")/../.."
PORT="${STAND_IN_PORT:-8765}"
PID="/tmp/stand-in-server-$PORT.pid" LOG="/tmp/stand-in-server-$PORT.log"
up() { curl -sf "http://localhost:$PORT/translate?sl=en&tl=en&q=x" >/dev/null; }
case "${1:-}" in
  start)
    if up; then echo "stand-in server already answering on port $PORT"; exit 0; fi
    nohup java stubs/server/StandInServer.java "$PORT" >"$LOG" 2>&1 </dev/null &
    echo $! >"$PID"
    for _ in $(seq 60); do
      if up; then echo "stand-in server up on port $PORT (pid $(cat "$PID"), log $LOG)"; exit 0; fi
      kill -0 "$(cat "$PID")" 2>/dev/null || break; sleep 0.5
    done
    kill "$(cat "$PID")" 2>/dev/null || true; rm -f "$PID"
    echo "stand-in server failed to start; log $LOG:" >&2; tail -n 20 "$LOG" >&2; exit 1 ;;
  stop)
    if [ -f "$PID" ]; then kill "$(cat "$PID")" 2>/dev/null || true; rm -f "$PID"; echo "stand-in server stopped"
    else echo "no pid file $PID; nothing to stop"; fi ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
