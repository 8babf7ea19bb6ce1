#!/usr/bin/env bash
# Builds the app and starts it under Robolectric with the server replacement in-process
# (com.fenlero.client.Arranque): it prints each screen and reads commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile=target/test-classpath.txt </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Dmaven.repo.local="${MAVEN_REPO:-$HOME/.m2/repository}" "$@" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.fenlero.client.Arranque
