#!/usr/bin/env bash
# Starts only the stand-in backend and push server (stubs/standin) on 127.0.0.1: HTTP 18080 and push 20079, or the
# ports given (server.sh [httpPort [pushPort]]). Lines typed on its console add a pool order or a notice.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q compile
cp=$(mvn -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout)
exec java -cp "target/classes:$cp" standin.StandInServer "$@"
