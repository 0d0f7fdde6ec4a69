// Stands in for the outside analyser metrics.exe that VizualizeIt's Analyser runs as
// bin/metrics.exe (launcher stubs/bin/metrics.exe): it speaks the analyser's protocol and
// rebuilds the symbols of the project's Java files, listed in table file, with JavaParser.
package metrics;

import com.github.javaparser.ParseProblemException;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.nodeTypes.NodeWithExtends;
import com.github.javaparser.ast.nodeTypes.NodeWithImplements;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.resolution.declarations.ResolvedMethodDeclaration;
import com.github.javaparser.symbolsolver.JavaSymbolSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.CombinedTypeSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.JavaParserTypeSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.ReflectionTypeSolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The analyser. Usage: metrics.exe -logfile FILE. Standard input gives the
 * database name, further lines up to END (BASEDIR, the first-time flag), then
 * "progress" lines, each answered "stageProgress,progress,stageName", and "bye".
 * A worker thread empties symbol, link and metric and fills them again.
 */
public class Metrics {

  /** method or constructor found in the files */
  record Method(int id, int owner, String name, int arity, CallableDeclaration<?> decl) {}

  /** answer to the next progress request */
  static volatile String theStatus = "0,0,Starting";
  static PrintWriter theLog;
  static Connection theConnection;
  static PreparedStatement theSymbolInsert, theMetricInsert, theLinkInsert;
  /** symbol ids of packages by name */
  static Map<String, Integer> thePackages = new HashMap<>();
  /** symbol ids of classes and interfaces by qualified and by simple name */
  static Map<String, Integer> theTypes = new HashMap<>();
  /** the supertypes of each type (the class it extends first, then the interfaces), by its symbol id */
  static Map<Integer, List<ClassOrInterfaceType>> theSupers = new LinkedHashMap<>();
  static List<Method> theMethods = new ArrayList<>();
  /** finds the types of the JDK and of the source roots of the project's files, for resolving calls */
  static CombinedTypeSolver theTypeSolver = new CombinedTypeSolver(new ReflectionTypeSolver());
  static Set<Path> theSourceRoots = new HashSet<>();

  public static void main(String[] args) throws IOException {
    theLog = new PrintWriter(new FileWriter(args[1]), true);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String dbName = in.readLine();
    for (String line = in.readLine(); line != null && !line.equals("END"); line = in.readLine())
      theLog.println("option " + line);
    new Thread(() -> analyse(dbName)).start();
    for (String line = in.readLine(); line != null && !line.equals("bye"); line = in.readLine()) {
      if (line.equals("progress")) {
        System.out.println(theStatus);
        System.out.flush();
      }
    }
    theLog.close();
    System.exit(0);
  }

  /** Rebuilds the symbols of database dbName; ends with the status 100 even on failure. */
  static void analyse(String dbName) {
    try {
      Properties settings = new Properties();
      settings.load(Metrics.class.getResourceAsStream("/database.properties"));
      theConnection = DriverManager.getConnection("jdbc:mariadb://" + settings.getProperty("host") + ":"
          + settings.getProperty("port") + "/" + dbName, settings.getProperty("user"), settings.getProperty("password"));
      Statement statement = theConnection.createStatement();
      for (String table : new String[] {"symbol", "link", "metric"})
        statement.executeUpdate("truncate table " + table);
      List<String> files = new ArrayList<>();
      ResultSet rs = statement.executeQuery("select fileName from file");
      while (rs.next())
        files.add(rs.getString(1));
      theConnection.setAutoCommit(false);
      theSymbolInsert = theConnection.prepareStatement(
          "insert into symbol (symName, catID, symParentID) values (?,?,?)", Statement.RETURN_GENERATED_KEYS);
      theMetricInsert = theConnection.prepareStatement("insert into metric (symID, mttid, metvalue) values (?,?,?)");
      theLinkInsert = theConnection.prepareStatement("insert into link (lktID, symID, sym2ID, ref) values (?,?,?,?)");
      StaticJavaParser.getParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17)
          .setSymbolResolver(new JavaSymbolSolver(theTypeSolver));

      int root = addSymbol(dbName, 1, 0);
      for (int i = 0; i < files.size(); i++) {
        theStatus = (100 * i / files.size()) + "," + (50 * i / files.size()) + ",Parsing files";
        addFile(files.get(i), root);
      }
      theStatus = "0,50,Linking symbols";
      for (Map.Entry<Integer, List<ClassOrInterfaceType>> sub : theSupers.entrySet()) {
        for (ClassOrInterfaceType sup : sub.getValue()) {
          Integer target = theTypes.get(sup.getNameWithScope());
          addLink(2, sub.getKey(), target, sup.getNameWithScope());
          if (target != null)
            addLink(3, target, sub.getKey(), null);
        }
      }
      for (int i = 0; i < theMethods.size(); i++) {
        theStatus = (100 * i / theMethods.size()) + "," + (50 + 49 * i / theMethods.size()) + ",Linking symbols";
        Method caller = theMethods.get(i);
        for (MethodCallExpr call : caller.decl().findAll(MethodCallExpr.class)) {
          Method target;
          try {
            target = findResolved(call.resolve());
          } catch (RuntimeException e) {
            target = findCalled(call, caller.owner());
          }
          addLink(1, caller.id(), target == null ? null : target.id(),
              call.getScope().filter(scope -> scope.isNameExpr() || scope.isFieldAccessExpr())
                  .map(scope -> scope + ".").orElse("") + call.getNameAsString());
        }
      }
      theConnection.commit();
      theLog.println(files.size() + " files, " + theMethods.size() + " methods");
    } catch (Exception e) {
      e.printStackTrace(theLog);
    }
    theStatus = "100,100,Done";
  }

  /** Adds a file (under its package, made when first met) with its types. */
  static void addFile(String fileName, int root) throws IOException, SQLException {
    CompilationUnit unit;
    try {
      unit = StaticJavaParser.parse(new File(fileName));
    } catch (ParseProblemException | IOException e) {
      theLog.println("skipped " + fileName + ": " + e.getMessage());
      return;
    }
    // the default package gets a package symbol too, so that every file has one
    String pack = unit.getPackageDeclaration().map(p -> p.getNameAsString()).orElse("(default package)");
    if (!thePackages.containsKey(pack))
      thePackages.put(pack, addSymbol(pack, 2, root));
    try {
      Path sourceRoot = unit.getStorage().get().getSourceRoot();
      if (theSourceRoots.add(sourceRoot))
        theTypeSolver.add(new JavaParserTypeSolver(sourceRoot, StaticJavaParser.getParserConfiguration()));
    } catch (RuntimeException e) {
      theLog.println("no source root for " + fileName + ": " + e.getMessage());
    }
    int file = addSymbol(fileName, 4, thePackages.get(pack));
    addLines(file, 1, Files.readAllLines(Path.of(fileName), StandardCharsets.ISO_8859_1).size());
    for (TypeDeclaration<?> type : unit.getTypes())
      addType(type, file);
  }

  /** Adds a class or interface, its methods and its nested types. */
  static void addType(TypeDeclaration<?> type, int parent) throws SQLException {
    boolean isInterface = type instanceof ClassOrInterfaceDeclaration && ((ClassOrInterfaceDeclaration) type).isInterface();
    int id = addSymbol(type.getNameAsString(), isInterface ? 6 : 5, parent);
    addLines(id, type);
    type.getFullyQualifiedName().ifPresent(name -> theTypes.put(name, id));
    theTypes.putIfAbsent(type.getNameAsString(), id);
    List<ClassOrInterfaceType> supers = new ArrayList<>();
    if (type instanceof NodeWithExtends<?> sub)
      supers.addAll(sub.getExtendedTypes());
    if (type instanceof NodeWithImplements<?> sub)
      supers.addAll(sub.getImplementedTypes());
    theSupers.put(id, supers);
    for (BodyDeclaration<?> member : type.getMembers()) {
      if (member.isTypeDeclaration()) {
        addType(member.asTypeDeclaration(), id);
      } else if (member.isCallableDeclaration()) {
        CallableDeclaration<?> callable = member.asCallableDeclaration();
        String name = callable.getNameAsString() + "(" + callable.getParameters().stream()
            .map(Metrics::simpleTypeName).collect(Collectors.joining(",")) + ")";
        int method = addSymbol(name, 7, id);
        addLines(method, callable);
        theMethods.add(new Method(method, id, callable.getNameAsString(), callable.getParameters().size(), callable));
      }
    }
  }

  /** Type of a parameter without package and type arguments, e.g. List for java.util.List<String>. */
  static String simpleTypeName(Parameter parameter) {
    return parameter.getType().asString().replaceAll("<.*>", "").replaceAll(".*\\.", "")
        + (parameter.isVarArgs() ? "..." : "");
  }

  /**
   * The project's method a call resolved by the symbol solver reaches: the one declared
   * at the same place in the same type; null if it lies outside the project.
   */
  static Method findResolved(ResolvedMethodDeclaration target) {
    Integer owner = theTypes.get(target.declaringType().getQualifiedName());
    for (Method m : theMethods) {
      if (owner != null && m.owner() == owner
          && m.decl().getBegin().equals(target.toAst().flatMap(Node::getBegin)))
        return m;
    }
    return null;
  }

  /**
   * The project's method a call reaches: one of that name and number of arguments
   * in the type the call names (the caller's own without a scope or with this, its
   * superclass with super) or that type's superclasses, else the only one of the
   * project; null if none.
   */
  static Method findCalled(MethodCallExpr call, int callerType) {
    List<Method> found = new ArrayList<>();
    for (Method m : theMethods) {
      if (m.name().equals(call.getNameAsString()) && m.arity() == call.getArguments().size())
        found.add(m);
    }
    Expression scope = call.getScope().orElse(null);
    Integer type = scope == null || scope.isThisExpr() ? Integer.valueOf(callerType)
        : scope.isSuperExpr() ? superclassOf(callerType) : theTypes.get(scope.toString());
    Set<Integer> seen = new HashSet<>();
    for (; type != null && seen.add(type); type = superclassOf(type)) {
      for (Method m : found) {
        if (m.owner() == type)
          return m;
      }
    }
    return found.size() == 1 ? found.get(0) : null;
  }

  /** The project's type a type extends (the first one), or null. */
  static Integer superclassOf(int type) {
    List<ClassOrInterfaceType> supers = theSupers.get(type);
    return supers == null || supers.isEmpty() ? null : theTypes.get(supers.get(0).getNameWithScope());
  }

  static int addSymbol(String name, int cat, int parent) throws SQLException {
    theSymbolInsert.setString(1, name);
    theSymbolInsert.setInt(2, cat);
    theSymbolInsert.setInt(3, parent);
    theSymbolInsert.executeUpdate();
    ResultSet keys = theSymbolInsert.getGeneratedKeys();
    keys.next();
    return keys.getInt(1);
  }

  static void addLines(int id, Node node) throws SQLException {
    addLines(id, node.getBegin().get().line, node.getEnd().get().line);
  }

  /** Adds the begin (metric 1) and end line (metric 2) of a symbol. */
  static void addLines(int id, int begin, int end) throws SQLException {
    for (int[] metric : new int[][] {{1, begin}, {2, end}}) {
      theMetricInsert.setInt(1, id);
      theMetricInsert.setInt(2, metric[0]);
      theMetricInsert.setInt(3, metric[1]);
      theMetricInsert.executeUpdate();
    }
  }

  /** Adds a link; a target outside the project (null) is stored as sym2ID -1 with its name in ref. */
  static void addLink(int lktID, int symID, Integer sym2ID, String ref) throws SQLException {
    theLinkInsert.setInt(1, lktID);
    theLinkInsert.setInt(2, symID);
    theLinkInsert.setInt(3, sym2ID == null ? -1 : sym2ID);
    theLinkInsert.setString(4, sym2ID == null ? ref : null);
    theLinkInsert.executeUpdate();
  }
}
