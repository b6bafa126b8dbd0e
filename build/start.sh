#!/usr/bin/env bash
# Starts the app with Robolectric as its host: build/start.sh [--offline] [text-to-share]
# Launches SplashActivity as Android's launcher does (or shares the text into it as ACTION_SEND
# text/plain), runs the app's timers, follows each screen it opens and prints it, and saves a
# screenshot of the screen it stops at (target/start-screen.png). --offline starts it with no
# network. Extra Maven arguments may be given in MVN_ARGS. The stand-in server is left running
# (stop it with: bash stubs/server/server.sh stop).
set -euo pipefail
cd "$(dirname "$0")/.."
offline=false
if [ "${1:-}" = "--offline" ]; then offline=true; shift; fi
bash stubs/server/server.sh start
log=$(mktemp)
trap 'rm -f "$log"' EXIT
rc=0
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.text="${1:-}" -Dstart.offline=$offline ${MVN_ARGS:-} >"$log" 2>&1 || rc=$?
grep -E '^(\[start\]|  ")' "$log" || true
if [ $rc -ne 0 ]; then tail -60 "$log"; exit $rc; fi
