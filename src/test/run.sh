set -e
mvn -B -q install
g=net.peltalia.maven.plugins:apidocs-maven-plugin:1.0:apidocs-generate
mvn -B -q $g -DoutputDir=target
f=net/peltalia/maven/plugins/ApiDocsGenerateMojo.html
grep -q packageName target/apidocs/private/$f
! grep -q packageName target/apidocs/public/$f || exit 1
! mvn -B -q $g -DoutputDir=target -DpackageName=no.such || exit 1
echo "3 passed, 0 failed"
