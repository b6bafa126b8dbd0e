#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests with the stand-in translation and speech server up.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/server.sh start
trap 'bash stubs/server/server.sh stop' EXIT
mvn -B test "$@"
