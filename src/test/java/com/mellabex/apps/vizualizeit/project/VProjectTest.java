/*
 * Checks VProject end to end. The first test saves a project with files and a sub-project and
 * loads it into a fresh instance. The second derives the database name from the project file name.
 * The third parses two real source files into a symbol database and follows its tree and links.
 * Files are written with write into a JUnit temporary directory. Parsing makes a MariaDB database
 * named after the project, which the test drops in a finally block. Category 2 is a package, 4 a
 * file, 5 a class, 6 an interface and 7 a method. Link type 1 is a call, 2 points to the type
 * extended or implemented, and 3 goes back the other way.
 */
package com.mellabex.apps.vizualizeit.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.framework.project.Project;
import com.mellabex.framework.swing.ApplicationWindow;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VProjectTest
{
	@TempDir
	Path theDir;

	/**
	 * Creates any missing parent directories first, so names like src/p1/A.java work.
	 */
	File write(String name, String text) throws Exception
	{
		Path file = theDir.resolve(name);
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
		return file.toFile();
	}

	@Test
	void saveThenLoadKeepsFilesAndSubProjects() throws Exception
	{
		VProject project = new VProject();
		project.setProjectFile(new File(theDir.toFile(), "main.prj"));
		project.addFile(write("A.java", "class A {}").getPath());
		project.addFile(write("B.java", "class B {}").getPath());
		Project sub = project.createProject();
		sub.setProjectFile(new File(project.getProjectDir(), "sub.prj"));
		sub.addFile(write("C.java", "class C {}").getPath());
		project.addProject(sub);
		project.saveProject();

		// A fresh instance that knows only the file path, so all it has comes from loadProject.
		VProject loaded = new VProject();
		loaded.setProjectFile(project.getProjectFile());
		loaded.loadProject();
		assertEquals(project.getFilenames(), loaded.getFilenames());
		assertEquals(1, loaded.getSubProjectCount());
		Project loadedSub = (Project) loaded.getSubProjects().elementAt(0);
		assertEquals(sub.getProjectFile(), loadedSub.getProjectFile());
		assertEquals(sub.getFilenames(), loadedSub.getFilenames());
		// The loaded sub-project points back to the loaded parent, not to the saved one.
		assertSame(loaded, loadedSub.getParentProject());
	}

	@Test
	void dbNameIsTheProjectNameMadeSafe()
	{
		VProject project = new VProject();
		project.setProjectFile("My Demo-2.prj");
		// The extension is dropped, the space and the hyphen each become an underscore, and vizit_
		// is put in front.
		assertEquals("vizit_My_Demo_2", project.getDbName());
	}

	@Test
	void parseHangsTheSymbolsUnderTheProject() throws Exception
	{
		new VInfo();
		// Parsing reports progress, so a default progress handler is set first.
		VInfo.theDefaultProgressHandler = new ApplicationWindow();
		File a = write("src/p1/A.java", "package p1;\n\npublic class A implements Shape {\n    public void helper(int x) {\n    }\n"
			+ "    public double area() {\n        return 0;\n    }\n}\n\ninterface Shape {\n    double area();\n}\n");
		File b = write("src/p2/B.java", "package p2;\n\nimport p1.A;\n\npublic class B extends A {\n"
			+ "    void run() {\n        helper(1);\n        System.out.println(\"ran\");\n    }\n"
			+ "    double size(A a) {\n        return a.area();\n    }\n}\n");
		VProject project = new VProject();
		project.setProjectFile(new File(theDir.toFile(), "test_h6_parse.prj"));
		project.addFile(a.getPath());
		project.addFile(b.getPath());
		Project sub = project.createProject();
		sub.setProjectFile(new File(theDir.toFile(), "test_h6_sub.prj"));
		project.addProject(sub);
		// Before parsing, the project has no symbol.
		assertNull(project.getSymbol());
		project.parseProject();
		try
		{
			// the sub-project, then the packages
			assertEquals(3, project.getChildCount());
			assertSame(sub, project.getChildAt(0));
			Symbol p1 = (Symbol) project.getChildAt(1);
			Symbol p2 = (Symbol) project.getChildAt(2);
			assertEquals("p1", p1.getName());
			assertEquals(2, project.getIndex(project.getChildAt(2)));
			assertSame(project, project.getChildAt(2).getParent());
			Symbol fileB = p2.getChildren(4)[0];
			assertEquals(b.getAbsolutePath(), fileB.getName());
			assertEquals(13, fileB.getEndLineNo());
			Symbol classB = fileB.getChildren(5)[0];
			Symbol run = classB.getChildren(7)[0];
			assertEquals("run()", run.getName());
			assertEquals(6, run.getBeginLineNo());
			assertEquals(9, run.getEndLineNo());

			Symbol classA = p1.getChildren(4)[0].getChildren(5)[0];
			// B's type-2 link reaches A, and A's type-3 link reaches back to B.
			assertEquals(classA.getID(), classB.getRefs(2)[0].getID());
			assertEquals(classB.getID(), classA.getRefs(3)[0].getID());
			// an interface's hierarchy lists the class implementing it
			Symbol shape = p1.getChildren(4)[0].getChildren(6)[0];
			assertEquals(shape.getID(), classA.getRefs(2)[0].getID());
			assertEquals(classA.getID(), shape.getRefs(3)[0].getID());
			Symbol[] calls = run.getRefs(1);
			assertEquals(classA.getChildren(7)[0].getID(), calls[0].getID());
			assertEquals("helper(int)", calls[0].getName());
			// A call outside the project has id -1 and keeps the name as written in the source.
			assertEquals(-1, calls[1].getID());
			assertEquals("System.out.println", calls[1].getName());
			// a call through a parameter reaches the method of the parameter's type, not Shape's
			assertEquals(classA.getChildren(7)[1].getID(), classB.getChildren(7)[1].getRefs(1)[0].getID());

			// parsing again follows the files of the project
			project.removeFile(b.getPath());
			project.parseProject();
			// With B.java gone, package p2 disappears, leaving the sub-project and p1.
			assertEquals(2, project.getChildCount());
			assertEquals("p1", ((Symbol) project.getChildAt(1)).getName());
		}
		finally
		{
			// The database is named after the project, and the parsed root symbol's connection is
			// used to drop it.
			project.getSymbol().getConnection().createStatement().executeUpdate("drop database " + project.getDbName());
		}
	}
}
