/*
 * Generates Javadoc API docs for the project as a Maven goal, running the JDK's documentation tool
 * once per requested access level. Maven injects the parameters, then execute builds a source
 * path, loops over the levels and fails the build on any non-zero javadoc exit code.
 */
package net.peltalia.maven.plugins;

import java.io.File;
import java.util.List;
import javax.tools.ToolProvider;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;

/**
 * apidocs-generate 插件目标
 */
@Mojo(name = "apidocs-generate", requiresDependencyResolution = ResolutionScope.TEST)
public class ApiDocsGenerateMojo extends AbstractMojo {

    /**
     * 指定包名, 默认为${project.groupId}
     */
    @Parameter(property = "packageName", defaultValue = "${project.groupId}")
    private String packageName;

    /**
     * 指定类型, 默认为both
     */
    @Parameter(property = "type", defaultValue = "both")
    private String type;

    /**
     * 指定是否包含测试, 默认为false
     */
    @Parameter(property = "withTest")
    private boolean withTest;

    /**
     * 输出目录, 默认为${basedir}
     */
    @Parameter(property = "outputDir", defaultValue = "${basedir}")
    private String outputDir;

    /**
     * 测试类路径
     */
    @Parameter(defaultValue = "${project.testClasspathElements}", readonly = true)
    private List<String> classpath;

    /**
     * Maven calls this when the apidocs-generate goal runs, after injecting the five fields.
     * withTest has no defaultValue, so it stays false unless the withTest property is set.
     */
    public void execute() throws MojoExecutionException, MojoFailureException {
        // Paths are relative to the working directory; with withTest on Unix this yields
        // "src/main/java:src/test/java".
        String sourcepath = "src/main/java" + (withTest ? File.pathSeparator + "src/test/java" : "");
        // Only "both" expands to two runs, public then private; any other value, such as
        // "protected", becomes a single "-protected" run.
        for (String level : "both".equals(type) ? new String[] {"public", "private"} : new String[] {type}) {
            // Null streams make javadoc use the standard console streams; "-subpackages" also
            // covers nested packages, and level "private" writes to outputDir/apidocs/private.
            if (ToolProvider.getSystemDocumentationTool().run(null, null, null, "-sourcepath", sourcepath,
                    "-classpath", String.join(File.pathSeparator, classpath), "-subpackages", packageName,
                    "-" + level, "-d", outputDir + "/apidocs/" + level) != 0) {
                // Throwing ends the loop, so a failed public run skips the private run.
                throw new MojoFailureException("javadoc failed for package " + packageName);
            }
        }
    }
}
