#!/usr/bin/env bash
# Starts the stand-in servers from stubs/ and the app in Robolectric from its launcher; prints the texts of the
# screen it shows and writes a PNG of it to target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
