<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Data dictionary</title></head><body>
<h1>Data dictionary</h1>
<p><a href="/app/config/dd/ddtype/list.json">Dictionary types</a>
<a href="/app/config/dd/ddtype/new.html">New type</a></p>
</body></html>
